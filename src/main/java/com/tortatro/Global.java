/*
 * Process-wide singleton holding session state. Connection settings and the emoticon table are
 * static fields; the user profile, location, version info and bubble lists are instance fields.
 * getInstance builds the instance on its first call, and the constructor gives every Letter list
 * an empty ArrayList. The network manager is injected with setNetWorkManger and handed out by
 * getNetWorkManger, which also rebinds its context when one is given. clearInstance drops both, so
 * the next getInstance starts with fresh instance fields while the statics keep their values.
 */
package com.tortatro;

import android.content.Context;
import android.os.Environment;

import com.tortatro.NetModel.Letter;
import com.dortatix.ar.NetWorkManger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Global {
	
	private static Global global = null;
	
	public static String pUser = "anonymous";//用户名
	public static String pPasswd = "anonymous@user.com";//密码
	public static String IP = "192.168.17.227";
	public static int port = 2105;
	public static String name = "anonymous";
	public static String psd = "PASSWORD_PLACEHOLDER";
	public static String fileIP = "192.168.17.227";
	public static int sendFilePort = 5100;//FTP上传文件端口号
	public static int getFilePort = 21;//FTP下载文件端口号
	/**
	 * Root folder under external storage, ending in a separator so that downLoadDir can append a
	 * subfolder name directly.
	 */
	public static String dir = Environment.getExternalStorageDirectory()+ File.separator + "PaoPao" + File.separator;
	public static String downLoadDir = dir + "temp/";
	
	//表情字符串
	public static String[] biaoQing = {"/睡觉","/微笑","/坏笑","/:哦","/无语",
                                      "/:酷","/期待","/:困","/吐魂","/抽烟",
                                      "/:怒","/亲亲","/疑惑","/震惊","/大笑",
                                      "/怀疑","/思考","/认错","/钱钱","/奋斗",
                                      "/大哭","/生气","/松气","/崩溃","/:爱",
                                      "/美味","/阴险","/巴掌","/幻想","/呵欠",
                                      "/不屑","/纠结","/委屈","/憋住","/无奈",
                                      "/心灰","/:囧","/:咦","/研究","/偷笑",
                                      "/禁言","/感动","/别扭","/:晕","/大汗",
                                      "/害羞","/骷髅","/吼吼","/焦黑","/挖鼻"};
	
	public float Longitude;  //经度
	public float Latitude;   //纬度
	public float Altitude;   //海拔
	public boolean hasLogin = false;        //是否登陆过
	public int   userType;    //用户类型(1、AnonymousUser,   2、AuthenticatedUser)
	public boolean  hasGetVersion = false;   //客户端是否获取过版本信息
	private NetWorkManger  netWorkManger = null;  //网络通信管理类
	public List<Letter> paopaoList; 
	public List<Letter> advertList;
	public List<Letter> couponList;
	public List<Letter> pushList;
	public List<Letter> SearchPaoPaoList;
	public long  uKey = 0;//唯一标识
	public long  headInfo = 0;//头像
	public String  personalizedSign = "";//个性签名
	public String  nickName = ""; //昵称
	public int     sex = 1;//性别       
	public String  idCard = "";//身份证号
	public String  phoneNum = "";//手机号码
	public String  qqNum = "";//qq号码
	public String  msn = "";//msn号码
	public String  location = "";//所在地
	public int     nGameId = 2;
	public boolean quit = false;
	public String   version = "";//客户端当前最新版本
	public String   describe = "";//描述
	public long     nowtime = 0;//服务器当前时间（8328）
	public String  ShareDesc = "";//分享游戏成绩（8288）
	public String  LastVersion = "";//最后游戏，最新版本（8288）
	public TortaTro tortaTro = null;
	public String address = ""; 
	public int screenWidth = 0;
	public int screenHeight = 0;
	
	public static Global getInstance(){
		
		if(global ==null){
			global = new Global();
		}
		return global;
	}
	
	private Global(){
		System.out.println("Global构造函数");
		paopaoList = new ArrayList<Letter>();
		advertList = new ArrayList<Letter>();
		couponList = new ArrayList<Letter>();
		pushList   = new ArrayList<Letter>();
		SearchPaoPaoList = new ArrayList<Letter>();
	}
	
	public NetWorkManger  getNetWorkManger(Context context){ 
		System.out.println("getNetWorkManger thread Id="+Thread.currentThread().getId());
		// With a null context the manager is returned without touching its context, which is how
		// Help fetches it by passing null; if no manager was set, null is returned.
		if(this.netWorkManger == null || context == null){
			return netWorkManger;
		}
		this.netWorkManger.setContext(context);
		return netWorkManger;
	}
	
	public void  setNetWorkManger(NetWorkManger manger){
		
		this.netWorkManger = manger;
		
	}

	/**
	 * Static fields such as pUser and IP are not reset here; only the instance and its manager are
	 * dropped.
	 */
	public void clearInstance() {
		netWorkManger = null;
		global = null;
	}
	
	
	
}
