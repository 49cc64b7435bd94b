/*
 * Runs a binary request/reply link to a server through native JNI calls and delivers decoded
 * replies to the app's screens. Screens queue request objects with setData. A background
 * SendThread takes at most one per loop, about once a second. writeData turns it into a 64-byte
 * header, a body and a 10-byte tail, and sendData exchanges those bytes through JNI and passes
 * what comes back to parse. parse walks the receive buffer with an Index cursor, picks a parseXxxx
 * method from the header command, and posts the decoded object to the Handler, which routes it to
 * the screen registered through setContext. LoginThread connects and logs in, and the haslog and
 * loginning flags decide when the SendThread may send.
 */
package com.dortatix.ar;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tortatro.Collect;
import com.tortatro.Comm.SendDataQueue;
import com.tortatro.Comm.Tran;
import com.tortatro.Global;
import com.tortatro.Login;
import com.tortatro.MyInformation;
import com.tortatro.MyPaopao;
import com.tortatro.NetModel.AdvertStruct;
import com.tortatro.NetModel.CommentStruct;
import com.tortatro.NetModel.CouponStruct;
import com.tortatro.NetModel.ExLetterStruct;
import com.tortatro.NetModel.FatLetterStruct;
import com.tortatro.NetModel.ItemStruct;
import com.tortatro.NetModel.ItemTemplateStruct;
import com.tortatro.NetModel.PushLetterStruct;
import com.tortatro.NetModel.ThinLetterStruct;
import com.tortatro.NetModel.tagPackHeader;
import com.tortatro.NetModel.tagPackTailer;
import com.tortatro.NetModel.x9000;
import com.tortatro.NetModel.x9001;
import com.tortatro.NetModel.x9002;
import com.tortatro.NetModel.x9003;
import com.tortatro.NetModel.x9004;
import com.tortatro.NetModel.x9005;
import com.tortatro.NetModel.x9006;
import com.tortatro.NetModel.x9007;
import com.tortatro.NetModel.x9008;
import com.tortatro.NetModel.x9009;
import com.tortatro.NetModel.x900a;
import com.tortatro.NetModel.x900b;
import com.tortatro.NetModel.x900c;
import com.tortatro.NetModel.x900d;
import com.tortatro.NetModel.x900e;
import com.tortatro.NetModel.x900f;
import com.tortatro.NetModel.x9010;
import com.tortatro.NetModel.x9011;
import com.tortatro.NetModel.x9012;
import com.tortatro.NetModel.x9013;
import com.tortatro.NetModel.x9014;
import com.tortatro.NetModel.x9015;
import com.tortatro.NetModel.x9016;
import com.tortatro.NetModel.x9017;
import com.tortatro.NetModel.x9018;
import com.tortatro.NetModel.x9019;
import com.tortatro.NetModel.x901a;
import com.tortatro.NetModel.x901b;
import com.tortatro.NetModel.x901c;
import com.tortatro.NetModel.x901d;
import com.tortatro.NetModel.x901e;
import com.tortatro.NetModel.x901f;
import com.tortatro.NetModel.x9020;
import com.tortatro.NetModel.x9021;
import com.tortatro.NetModel.x9022;
import com.tortatro.NetModel.x9023;
import com.tortatro.NetModel.x9024;
import com.tortatro.NetModel.x9025;
import com.tortatro.NetModel.x9026;
import com.tortatro.NetModel.x9028;
import com.tortatro.NetModel.x9029;
import com.tortatro.NetModel.x902e;
import com.tortatro.NetModel.x902f;
import com.tortatro.NetModel.x9030;
import com.tortatro.NetModel.x9031;
import com.tortatro.NetModel.x9032;
import com.tortatro.NetModel.x9033;
import com.tortatro.NetModel.x9034;
import com.tortatro.NetModel.x9035;
import com.tortatro.NetModel.x9036;
import com.tortatro.NetModel.x9037;
import com.tortatro.NetModel.x9038;
import com.tortatro.NetModel.x9039;
import com.tortatro.NetModel.x903a;
import com.tortatro.NetModel.x903b;
import com.tortatro.NetModel.x903c;
import com.tortatro.NetModel.x903d;
import com.tortatro.NetModel.x903e;
import com.tortatro.NetModel.x903f;
import com.tortatro.NetModel.x9040;
import com.tortatro.NetModel.x9041;
import com.tortatro.NetModel.x9042;
import com.tortatro.NetModel.x9043;
import com.tortatro.NetModel.x9044;
import com.tortatro.NetModel.x9045;
import com.tortatro.NetModel.x9046;
import com.tortatro.NetModel.x9047;
import com.tortatro.NetModel.x9048;
import com.tortatro.NetModel.x9049;
import com.tortatro.NetModel.x9050;
import com.tortatro.NetModel.x9051;
import com.tortatro.NetModel.x9052;
import com.tortatro.NetModel.x9053;
import com.tortatro.NetModel.x9054;
import com.tortatro.NetModel.x9055;
import com.tortatro.NetModel.x9056;
import com.tortatro.NetModel.x9057;
import com.tortatro.NetModel.x9058;
import com.tortatro.NetModel.x9059;
import com.tortatro.NetModel.x905a;
import com.tortatro.NetModel.x905b;
import com.tortatro.NetModel.x905c;
import com.tortatro.NetModel.x905d;
import com.tortatro.NetModel.x905e;
import com.tortatro.NetModel.x905f;
import com.tortatro.NetModel.x9060;
import com.tortatro.NetModel.x9061;
import com.tortatro.NetModel.x9062;
import com.tortatro.NetModel.x9063;
import com.tortatro.NetModel.x9064;
import com.tortatro.NetModel.x9065;
import com.tortatro.NetModel.x9074;
import com.tortatro.NetModel.x9075;
import com.tortatro.NetModel.x9085;
import com.tortatro.NetModel.xF002;
import com.tortatro.NetModel.xF003;
import com.tortatro.TortaTro;
import com.tortatro.Registered;
import com.tortatro.ScanPaopao;
import com.tortatro.ScanPaopao_comment;
import com.tortatro.ScanPaopao_report;
import com.tortatro.SendPaopao;
import com.tortatro.Start;
import com.tortatro.UploadHeading;
import com.tortatro.Write;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.Queue;

/**
 * One instance serves every screen: all screens share its send queue, header template and receive
 * buffer, and the replies from every screen's requests arrive through one handler.
 */
public class NetWorkManger {
	/**
	 * Header template that every writeData call reuses. The magic flag and the game index are set
	 * once in the constructor; cmd, data_len and uKey are overwritten for each request. writeData
	 * is synchronized because it changes these fields in place.
	 */
	private tagPackHeader header = new tagPackHeader();
	private tagPackTailer tailer = new tagPackTailer();
	/**
	 * Connection handle returned by JNI.ConnectToServer. It is set only when that call returns a
	 * positive value, and is passed to every exchange and to disconnect.
	 */
	public int nHandle = 0;
	/**
	 * Token passed to every JNI.ExchangeDataToServer call. No code in this class assigns it, so it
	 * keeps its initial value.
	 */
	private long nToken = 0;
	/**
	 * Bytes of the request for the current exchange. sendData resets it to an empty array after
	 * each exchange, so a request is never sent twice.
	 */
	private byte[] pSendBuffer = null;
	/**
	 * Fixed receive buffer of 1048576 bytes that the native exchange fills. The parser reads only
	 * from this buffer, through GetBytes.
	 */
	private byte[] pRecvBuffer = null;
	/**
	 * Byte count of the last successful exchange. parse keeps reading further packets while the
	 * cursor is below it.
	 */
	private int receiveLength = 0;
	/**
	 * FIFO of pending requests. Access goes through the object monitor: setData adds under the
	 * lock, and sendData polls inside synchronized(this).
	 */
	private Queue<SendDataQueue> queue = new LinkedList<SendDataQueue>();
	/**
	 * Becomes true only when JNI.InitNet returns 0. Until then, each login attempt calls InitNet
	 * again.
	 */
	private boolean hasInit;
	/**
	 * Result of the most recent LoginThread attempt. It is cleared at the start of each run and
	 * returned by isLoginSucceed.
	 */
	private boolean LoginSucceed;
	/**
	 * True while a LoginThread is between its first sleep and its result delivery. The SendThread
	 * sends nothing while it is set, so no request can use a half-established connection.
	 */
	public boolean loginning = false;
	// ============================================ MODEL ==============================================
	private TortaTro tortaTro = null;
	/**
	 * Screen references that the handler calls back into. setContext fills exactly one of them per
	 * call, and none is ever cleared, so each keeps the last screen of its type that registered.
	 */
	private ScanPaopao scanPaopao = null;
	private SendPaopao sendPaopao = null;
	private ScanPaopao_comment scanPaopao_comment = null;
	private Registered registered = null;
	private ScanPaopao_report scanPaopao_report = null;
	private UploadHeading uploadHeading = null;
	private MyInformation myInformation = null;
	private MyPaopao myPaopao = null;
	private Write write = null;
	private Login login = null;
	private Collect collect = null;
	// ==================================================================================================
	private Global global = Global.getInstance();
	/**
	 * The most recently registered screen. sendData and the -2 case in parse use it to open the
	 * "tortatro" preferences, and the version-check branch uses it to choose the receiver.
	 */
	private Context context = null;
	/**
	 * True after a successful JNI login. A negative exchange result or a -2 reply sets it back to
	 * false. The SendThread exchanges data only while it is true.
	 */
	public boolean haslog = false;
	/**
	 * Loop counter of the SendThread. It drives only the periodic diagnostic dump of the Global
	 * fields.
	 */
	private int runTimes = 0;
	/**
	 * 127 marks that LoginThread queued a profile request (36888) for itself. The 36889 reply is
	 * then stored in Global instead of going to MyInformation, and the value goes back to 0.
	 */
	private byte getUserInfo = 0; // 判断是否获取用户个人信息
	/**
	 * Chooses who gets the 61443 login reply: 0 sends it to UploadHeading, any other value to
	 * Login.
	 */
	public int registeredInt = -1; // 0 代表 UploadHeading，其他代表 Login
	/**
	 * Chooses who gets the 36887 reply: 0 sends it to UploadHeading, 1 to MyInformation, and any
	 * other value, including the initial -1, to Login.
	 */
	public int updateInfo = -1;
	// 登录失败时间
	private long failTime = 0;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this manager.
	 * Parsers post from the SendThread, so every callBack below runs on the constructing thread.
	 * Each msg.what matches the hex name of the reply class, for example 36869 is x9005. A what
	 * with no branch here, such as 36875 from parseX900b, is dropped.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only this branch and the 36895 branch check the target screen for null. The other
			// branches assume the matching screen has been registered through setContext.
			if (msg.what == 36869 && sendPaopao != null) {
				System.out.println("handler msg.what=" + msg.what);
				x9005 obj = (x9005) msg.obj;
				System.out.println("obj.getId()=" + obj.getId());
				System.out.println("obj.getResult()=" + obj.getResult());
				System.out.println("obj.getUkey()=" + obj.getUkey());
				sendPaopao.callBack(msg.obj, 36869);
			} else if (msg.what == 36911) {
				// Reply to a 36910 request. It goes to the Registered screen before its result is
				// printed.
				registered.callBack(msg.obj, 36911);
				x902f obj = (x902f) msg.obj;
				System.out.println("obj.getResult()=" + obj.getResult());
			} else if (msg.what == 36937) {
				registered.callBack(msg.obj, 36937);
			} else if (msg.what == 36867) {
				login.callBack(msg.obj, 36867);
			} else if (msg.what == 61443) { // 获取用户Ukey
				System.out.println("******");
				// The same login reply code serves two flows. registeredInt, which the screens
				// set, tells a registration upload apart from an ordinary login.
				if(registeredInt == 0){
					uploadHeading.callBack(msg.obj, 61443);
				}else {
					login.callBack(msg.obj, 61443);
				}
			} else if (msg.what == 36887) { // 用户基本信息
				x9017 obj = (x9017) msg.obj;
				System.out.println("obj.getResult()=" + obj.getResult());
				System.out.println("obj.getUkey()=" + obj.getUkey());
				// The reply to a profile update (36886) can belong to three screens, so updateInfo
				// must be set before the request is queued. Otherwise the reply goes to Login.
				if (updateInfo == 0) { // 注册
					uploadHeading.callBack(msg.obj, 36887);
				} else if (updateInfo == 1) { // 信息界面
					myInformation.callBack(msg.obj, 36887);
				} else { // 登录界面
					login.callBack(msg.obj, 36887);
				}
			} else if (msg.what == 36873) { // 主界面9009回调
				// Main list reply from parseX9009. The count has already been limited to what fits
				// in the fixed list area.
				x9009 oX9009 = (x9009) msg.obj;
				System.out.println("9009 getCount=" + oX9009.getCount());
				System.out.println("9009 getPage=" + oX9009.getPage());
				System.out.println("9009 getUkey=" + oX9009.getUkey());
				tortaTro.callBack(oX9009, 36873);
			} else if (msg.what == 36877) {
				System.out.println("handler msg.what=" + msg.what);
				tortaTro.callBack(msg.obj, 36877);
			} else if (msg.what == 36883) {
				System.out.println("handler msg.what=" + msg.what);
				scanPaopao.callBack(msg.obj, 36883);
			} else if (msg.what == 36881) {
				System.out.println("handler msg.what=" + msg.what);
				scanPaopao_comment.callBack(msg.obj, 36881);
			} else if (msg.what == 36893) {
				System.out.println("handler msg.what=" + msg.what);
				scanPaopao.callBack(msg.obj, 36893);
			} else if (msg.what == 36949) {
				System.out.println("handler msg.what=" + msg.what);
				scanPaopao.callBack(msg.obj, 36949);
			} else if (msg.what == 36889) {
				// 127 means LoginThread requested the profile itself after a named login. The
				// fields are copied into Global, and the flag is cleared so that a later 36889
				// reply reaches MyInformation.
				if (getUserInfo == 127) {
					x9019 objX9019 = (x9019) msg.obj;
					global.headInfo = objX9019.getHeadInfo();
					global.personalizedSign = objX9019.getPersonalizedSign();
					global.nickName = objX9019.getNickName();
					global.sex = objX9019.getSex();
					global.idCard = objX9019.getIdCard();
					global.phoneNum = objX9019.getPhoneNum();
					global.qqNum = objX9019.getQqNum();
					global.msn = objX9019.getMsn();
					global.location = objX9019.getLocation();
					getUserInfo = 0;

				} else {
					System.out.println("handler msg.what=" + msg.what);
					myInformation.callBack(msg.obj, 36889);
				}
			} else if (msg.what == 36951) {
				System.out.println("handler msg.what=" + msg.what);
				collect.callBack(msg.obj, 36951);
			} else if (msg.what == 36953) {
				System.out.println("handler msg.what=" + msg.what);
				collect.callBack(msg.obj, 36953);
			} else if (msg.what == 36879) {
				System.out.println("handler msg.what=" + msg.what);
				myPaopao.callBack(msg.obj, 36879);
			} else if (msg.what == 36919) {
				System.out.println("handler msg.what=" + msg.what);
				myPaopao.callBack(msg.obj, 36919);
			} else if (msg.what == 36895 && myInformation != null) {
				System.out.println("handler msg.what=" + msg.what);
				myInformation.callBack(msg.obj, 36895);
			} else if (msg.what == 36961) { // 泡泡举报
				System.out.println("handler msg.what=" + msg.what);
				scanPaopao_report.callBack(msg.obj, 36961);
			} else if (msg.what == 36891) {
				System.out.println("handler msg.what=" + msg.what);
				write.callBack(msg.obj, 36891);
			} else if (msg.what == 36885) {
				System.out.println("handler msg.what=" + msg.what);
				scanPaopao.callBack(msg.obj, 36885);
			} else if (msg.what == 36923) { // 903b 广告列表
				x903b oX903b = (x903b) msg.obj;
				System.out.println("903b getCount=" + oX903b.getCount());
				System.out.println("903b getPage=" + oX903b.getPage());
				System.out.println("903b getUkey=" + oX903b.getUkey());
				tortaTro.callBack(oX903b, 36923);
			} else if (msg.what == 36925) { // 903d 卡卷列表
				x903d oX903d = (x903d) msg.obj;
				System.out.println("903d getCount=" + oX903d.getCount());
				System.out.println("903d getPage=" + oX903d.getPage());
				System.out.println("903d getUkey=" + oX903d.getUkey());
				tortaTro.callBack(oX903d, 36925);
			} else if (msg.what == 36927) { // 903f 推荐泡泡列表
				x903f oX903f = (x903f) msg.obj;
				System.out.println("903f getCount=" + oX903f.getCount());
				System.out.println("903f getPage=" + oX903f.getPage());
				System.out.println("903f getUkey=" + oX903f.getUkey());
				tortaTro.callBack(oX903f, 36927);
			}else if (msg.what == 36921) {
				x9039 oX9039 = (x9039) msg.obj;
				System.out.println("code"+ oX9039.getCode());
				System.out.println("result======"+ oX9039.getResult());
				System.out.println("handler msg.what=" + msg.what);
				scanPaopao.callBack(msg.obj,36921);
			} else if (msg.what == 36981) { // 检查版本
				// The version-check reply can be requested from the Start screen or from the main
				// screen. Whichever registered last through setContext decides the receiver. With
				// no registered context the reply is dropped.
				if(context!=null){
					// 检查更新回调可能是Start 也可能是PX
					if(context instanceof Start){
						((Start)context).callBack(msg.obj, 36981);
					}else{
						if(tortaTro!=null){
							tortaTro.callBack(msg.obj, 36981);
						}
					}
				}
				
			} else if (msg.what == Constant.NETWORKBREAK) { // 连接失败
				// Posted by LoginThread only on the manager's own automatic logins. The toast
				// needs global.tortaTro as its Context and is skipped when it is null.
				if(global.tortaTro!=null){
					Toast.makeText(global.tortaTro,
							"暂时不能连接服务器", Toast.LENGTH_LONG).show();
				}
				
			}
		}
	};
	
	/**
	 * Prepares the frame template and starts the SendThread at once. The thread idles until a
	 * login sets haslog. Because the Handler field binds to the current thread's Looper, the
	 * constructor must run on a thread that has one.
	 */
	public NetWorkManger() {
		pSendBuffer = new byte[0];
		// 1048576 bytes is 1 MiB: the most the native exchange can return in one call, since this
		// length is passed to it.
		pRecvBuffer = new byte[1048576];
		// Magic values for the frame start and end. parse rejects incoming frames whose head or
		// tail flag differs from these same constants.
		header.setHeadflag((short) -1880);
		tailer.setTailflag((short) -30065);
		header.setnGameIndex(global.nGameId);
		// The SendThread runs until global.quit becomes true. Nothing else stops it.
		new SendThread().start();
	}

	/**
	 * Registers the current screen. The else-if chain stores it in the first field whose type
	 * matches, so a screen is stored under one type only. Other fields keep older screens, and
	 * context always becomes the newest one.
	 */
	public void setContext(Context context) {
		this.context = context;
		if (context instanceof TortaTro) {
			tortaTro = (TortaTro) context;
		} else if (context instanceof SendPaopao) {
			sendPaopao = (SendPaopao) context;
		} else if (context instanceof Registered) {
			registered = (Registered) context;
		} else if (context instanceof UploadHeading) {
			uploadHeading = (UploadHeading) context;
		} else if (context instanceof MyInformation) {
			myInformation = (MyInformation) context;
		} else if (context instanceof ScanPaopao) {
			scanPaopao = (ScanPaopao) context;
		} else if (context instanceof ScanPaopao_comment) {
			scanPaopao_comment = (ScanPaopao_comment) context;
		} else if (context instanceof ScanPaopao_report) {
			scanPaopao_report = (ScanPaopao_report) context;
		} else if (context instanceof Collect) {
			collect = (Collect) context;
		} else if (context instanceof MyPaopao) {
			myPaopao = (MyPaopao) context;
		} else if (context instanceof Write) {
			write = (Write) context;
		}else if (context instanceof Login) {
			login = (Login) context;
		}
	}

	/**
	 * Thread-safe enqueue used by screens and by LoginThread. cmd must be one of the request codes
	 * that writeData knows, and obj must be the matching xNNNN class, because writeData casts
	 * without checking. Nothing is sent here: the SendThread takes at most one item per loop.
	 */
	public synchronized void setData(Object obj, int cmd) {
		System.out.println("消息队列加入 " +Integer.toHexString(cmd)
						.toUpperCase());
		SendDataQueue sdq = new SendDataQueue();
		sdq.setCmd(cmd);
		sdq.setData(obj);
		queue.offer(sdq);
	}

	/**
	 * Serializes one request into pSendBuffer. The frame is the 64-byte header from writeHead, the
	 * body fields in the exact wire order, then the 10-byte tail. Every new request type needs its
	 * own branch, and the bytes written must total the data_len set for it. An unmatched cmd gets
	 * no header or body, only the tail.
	 */
	private synchronized void writeData(Object obj, int cmd) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Every header carries the session key from the current login, refreshed from Global on
		// each write. The key inside the request body comes from the request object.
		header.setuKey(global.uKey);
		try {
			// The int codes here equal the header cmd as an unsigned 16-bit value. For example
			// 36864 - 65536 = -28672, which is the short stored by setCmd below.
			if (cmd == 36864) {
				x9000 object = (x9000) obj;
				header.setCmd((short) -28672);
				// The length constant counts only the body bytes that follow the header. The
				// fields written in each branch must add up to it.
				header.setData_len(Constant.X9000_LENGTH);
				// The header must come first: it is written with the cmd and data_len just set, so
				// both setters must run before writeHead.
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.StringToByte(object.getUserName(), Constant.USER_NAME_LENGTH));
				bos.write(Tran.StringToByte(object.getPwd(), Constant.PASSWORD_LENGTH));
				bos.write(Tran.StringToByte(object.getValidcode(), Constant.VALID_CODE_LENGTH));
				// ==================================================================
			} else if (cmd == 36866) {
				x9002 object = (x9002) obj;
				header.setCmd((short) -28670);
				header.setData_len(Constant.X9002_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.StringToByte(object.getUserName(), Constant.USER_NAME_LENGTH));
				// ==================================================================
			} else if (cmd == 36868) {
				x9004 object = (x9004) obj;
				header.setCmd((short) -28668);
				header.setData_len(Constant.X9004_LENGTH);
				// The send path for a letter flattens its ThinLetterStruct in the same field order
				// that the list parsers read back for each entry.
				ThinLetterStruct tLetterStruct = object.getThinLetter();
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.longToByte(tLetterStruct.getUkey()));
				bos.write(Tran.intToByte(tLetterStruct.getSize()));
				bos.write(Tran.floatToByte(tLetterStruct.getLongitude()));
				bos.write(Tran.floatToByte(tLetterStruct.getLatitude()));
				bos.write(Tran.floatToByte(tLetterStruct.getHeight()));
				bos.write(Tran.longToByte(tLetterStruct.getGuid()));
				bos.write(Tran.longToByte(tLetterStruct.getChecksum()));
				bos.write(Tran.longToByte(tLetterStruct.getGuidLittile()));
				bos.write(Tran
						.longToByte(tLetterStruct.getChecksumLittile()));
				bos.write(Tran.longToByte(tLetterStruct.getBubbleStyle()));
				bos.write(Tran.longToByte(tLetterStruct.getPaperStyle()));
				bos.write(Tran.longToByte(tLetterStruct.getPropStyle()));
				bos.write(Tran.longToByte(tLetterStruct.getEffectStyle()));
				bos.write(Tran.longToByte(tLetterStruct.getLockStyle()));
				bos.write(Tran.intToByte(tLetterStruct.getImageCount()));
				bos.write(Tran.intToByte(tLetterStruct.getHaveAudio()));
				bos.write(Tran.intToByte(tLetterStruct.getHaveVideo()));
				bos.write(Tran.StringToByte(tLetterStruct.getTitle(), Constant.TITLE_LENGTH));
				bos.write(Tran.StringToByte(tLetterStruct.getNickName(), Constant.NICK_NAME_LENGTH));
				bos.write(Tran.StringToByte(tLetterStruct.getText(), Constant.TEXT_LENGTH));
				bos.write(Tran.StringToByte(tLetterStruct.getPwd(), Constant.PASSWORD_LENGTH));
				bos.write(Tran.intToByte(tLetterStruct.getUsertype()));
				bos.write(Tran.intToByte(tLetterStruct.getIllegal()));
				bos.write(Tran.longToByte(tLetterStruct.getHeadInfo()));
				// ==================================================================
			} else if (cmd == 36870) {
				x9006 object = (x9006) obj;
				header.setCmd((short) -28666);
				header.setData_len(Constant.X9006_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				// ==================================================================
			} else if (cmd == 36872) {
				x9008 object = (x9008) obj;
				header.setCmd((short) -28664);
				header.setData_len(Constant.X9008_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.floatToByte(object.getLongitude()));
				bos.write(Tran.floatToByte(object.getLatitude()));
				bos.write(Tran.floatToByte(object.getHeight()));
				bos.write(Tran.intToByte(object.getTime()));
				bos.write(Tran.intToByte(object.getPage()));
				// ==================================================================
			} else if (cmd == 36874) {
				x900a object = (x900a) obj;
				header.setCmd((short) -28662);
				// This body length is given as a literal rather than a constant: 8 (ukey) + 4 × 3
				// (longitude, latitude, height) + 4 (time) + 4 (page) = 28 bytes.
				header.setData_len(28);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.floatToByte(object.getLongitude()));
				bos.write(Tran.floatToByte(object.getLatitude()));
				bos.write(Tran.floatToByte(object.getHeight()));
				bos.write(Tran.intToByte(object.getTime()));
				bos.write(Tran.intToByte(object.getPage()));
				// ==================================================================
			} else if (cmd == 36876) {
				x900c object = (x900c) obj;
				header.setCmd((short) -28660);
				header.setData_len(Constant.X900c_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.floatToByte(object.getLongitude()));
				bos.write(Tran.floatToByte(object.getLatitude()));
				bos.write(Tran.floatToByte(object.getHeight()));
				bos.write(Tran.intToByte(object.getTime()));
				bos.write(Tran.intToByte(object.getTimeend()));
				bos.write(Tran.intToByte(object.getType()));
				bos.write(Tran.intToByte(object.getPage()));
				bos.write(Tran.StringToByte(object.getKeyword(), Constant.KEYWORD_LENGTH));
				// ==================================================================
			} else if (cmd == 36878) {
				x900e object = (x900e) obj;
				header.setCmd((short) -28658);
				header.setData_len(Constant.X900e_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.intToByte(object.getUsertype()));
				bos.write(Tran.intToByte(object.getPage()));
				// ==================================================================
			} else if (cmd == 36880) {
				x9010 object = (x9010) obj;
				header.setCmd((short) -28656);
				header.setData_len(Constant.X9010_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.longToByte(object.getHeadInfo()));
				bos.write(Tran.longToByte(object.getParentId()));
				bos.write(Tran.StringToByte(object.getNickName(), Constant.NICK_NAME_LENGTH));
				bos.write(Tran.StringToByte(object.getText(), Constant.COMMENT_LENGTH));
				bos.write(Tran.intToByte(object.getType()));
				bos.write(Tran.intToByte(object.getUsertype()));
				// ==================================================================
			} else if (cmd == 36882) {
				x9012 object = (x9012) obj;
				header.setCmd((short) -28654);
				header.setData_len(Constant.X9012_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.longToByte(object.getId()));
				bos.write(Tran.intToByte(object.getPage()));
				bos.write(Tran.intToByte(object.getMyletter()));
				bos.write(Tran.intToByte(object.getType()));
				// ==================================================================
			} else if (cmd == 36884) {
				x9014 object = (x9014) obj;
				header.setCmd((short) -28652);
				header.setData_len(Constant.X9014_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.longToByte(object.getId()));
				bos.write(Tran.intToByte(object.getUpCount()));
				// ==================================================================
			} else if (cmd == 36886) {
				x9016 object = (x9016) obj;
				header.setCmd((short) -28650);
				header.setData_len(Constant.X9016_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.longToByte(object.getHeadInfo()));
				bos.write(Tran.StringToByte(object.getPersonalizedSign(), Constant.SIGN_LENGTH));
				bos.write(Tran.StringToByte(object.getNickName(), Constant.NICK_NAME_LENGTH));
				bos.write(Tran.intToByte(object.getSex()));
				// Width-limited fields: idCard and msn get 64 bytes, phone and QQ numbers 32.
				// parseX9019 reads the profile back with the same widths.
				bos.write(Tran.StringToByte(object.getIdCard(), 64));
				bos.write(Tran.StringToByte(object.getPhoneNum(), 32));
				bos.write(Tran.StringToByte(object.getQqNum(), 32));
				bos.write(Tran.StringToByte(object.getMsn(), 64));
				bos.write(Tran.StringToByte(object.getLocation(), Constant.LOCATION_LENGTH));
				bos.write(Tran.intToByte(object.getUserType()));
				// ==================================================================
			} else if (cmd == 36888) {
				x9018 object = (x9018) obj;
				header.setCmd((short) -28648);
				header.setData_len(Constant.X9018_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				// ==================================================================
			} else if (cmd == 36890) {
				x901a object = (x901a) obj;
				header.setCmd((short) -28646);
				header.setData_len(Constant.X901a_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.StringToByte(object.getJudgement(), Constant.JUDGEMENT_LENGTH));
				// ==================================================================
			} else if (cmd == 36892) {
				x901c object = (x901c) obj;
				header.setCmd((short) -28644);
				header.setData_len(Constant.X901c_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				// ==================================================================
			} else if (cmd == 36894) {
				x901e object = (x901e) obj;
				header.setCmd((short) -28642);
				header.setData_len(Constant.X901e_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.longToByte(object.getHeadInfo()));
				// ==================================================================
			} else if (cmd == 36896) {
				x9020 object = (x9020) obj;
				header.setCmd((short) -28640);
				header.setData_len(Constant.X9020_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.intToByte(object.getPage()));
				// ==================================================================
			} else if (cmd == 36898) {
				x9022 object = (x9022) obj;
				header.setCmd((short) -28638);
				header.setData_len(Constant.X9022_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.intToByte(object.getPage()));
				// ==================================================================
			} else if (cmd == 36900) {
				x9024 object = (x9024) obj;
				header.setCmd((short) -28636);
				header.setData_len(Constant.X9024_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.StringToByte(object.getPersonalizedSign(), Constant.SIGN_LENGTH));
				// ==================================================================
			} else if (cmd == 36902) {
				x9026 object = (x9026) obj;
				header.setCmd((short) -28634);
				header.setData_len(Constant.X9026_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				// ==================================================================
			} else if (cmd == 36904) {
				x9028 object = (x9028) obj;
				header.setCmd((short) -28632);
				header.setData_len(Constant.X9028_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				// ==================================================================
			} else if (cmd == 36910) {
				x902e object = (x902e) obj;
				header.setCmd((short) -28626);
				header.setData_len(Constant.X902e_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.StringToByte(object.getUserName(), Constant.USER_NAME_LENGTH));
				// ==================================================================
			} else if (cmd == 36912) {
				x9030 object = (x9030) obj;
				header.setCmd((short) -28624);
				header.setData_len(Constant.X9030_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.longToByte(object.getId()));
				bos.write(Tran.StringToByte(object.getPwd(), Constant.PASSWORD_LENGTH));
				// ==================================================================
			} else if (cmd == 36914) {
				x9032 object = (x9032) obj;
				header.setCmd((short) -28622);
				header.setData_len(Constant.X9032_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.longToByte(object.getContentId()));
				bos.write(Tran.intToByte(object.getCount()));
				// ==================================================================
			} else if (cmd == 36916) {
				x9034 object = (x9034) obj;
				header.setCmd((short) -28620);
				header.setData_len(Constant.X9034_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				// ==================================================================
			} else if (cmd == 36918) {
				x9036 object = (x9036) obj;
				header.setCmd((short) -28618);
				header.setData_len(Constant.X9036_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.longToByte(object.getId()));
				// ==================================================================
			} else if (cmd == 36920) {
				x9038 object = (x9038) obj;
				header.setCmd((short) -28616);
				header.setData_len(Constant.X9038_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.longToByte(object.getId()));
				// ==================================================================
			} else if (cmd == 36922) {
				x903a object = (x903a) obj;
				header.setCmd((short) -28614);
				header.setData_len(Constant.X903a_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.floatToByte(object.getLongitude()));
				bos.write(Tran.floatToByte(object.getLatitude()));
				bos.write(Tran.floatToByte(object.getHeight()));
				bos.write(Tran.intToByte(object.getTime()));
				bos.write(Tran.intToByte(object.getPage()));
				// ==================================================================
			} else if (cmd == 36924) {
				x903c object = (x903c) obj;
				header.setCmd((short) -28612);
				header.setData_len(Constant.X903c_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.floatToByte(object.getLongitude()));
				bos.write(Tran.floatToByte(object.getLatitude()));
				bos.write(Tran.floatToByte(object.getHeight()));
				bos.write(Tran.intToByte(object.getTime()));
				bos.write(Tran.intToByte(object.getPage()));
				// ==================================================================
			} else if (cmd == 36926) {
				x903e object = (x903e) obj;
				header.setCmd((short) -28610);
				header.setData_len(Constant.X903e_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.intToByte(object.getType()));
				bos.write(Tran.floatToByte(object.getLongitude()));
				bos.write(Tran.floatToByte(object.getLatitude()));
				bos.write(Tran.floatToByte(object.getHeight()));
				bos.write(Tran.intToByte(object.getTime()));
				bos.write(Tran.intToByte(object.getPage()));
				// ==================================================================
			} else if (cmd == 36928) {
				x9040 object = (x9040) obj;
				header.setCmd((short) -28608);
				header.setData_len(Constant.X9040_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				// ==================================================================
			} else if (cmd == 36930) {
				x9042 object = (x9042) obj;
				header.setCmd((short) -28606);
				header.setData_len(Constant.X9042_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.StringToByte(object.getTokenkey(), Constant.TOKENKEY_LENGTH));
				bos.write(Tran.StringToByte(object.getTokenSecret(), 64));
				bos.write(Tran.intToByte(object.getType()));
				// ==================================================================
			} else if (cmd == 36932) {
				x9044 object = (x9044) obj;
				header.setCmd((short) -28604);
				header.setData_len(Constant.X9044_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				// ==================================================================
			} else if (cmd == 36934) {
				x9046 object = (x9046) obj;
				header.setCmd((short) -28602);
				header.setData_len(Constant.X9046_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.longToByte(object.getType()));
				// ==================================================================
			} else if (cmd == 36936) {
				x9048 object = (x9048) obj;
				header.setCmd((short) -28600);
				header.setData_len(Constant.X9048_LENGTH);
				writeHead(bos);
				// This request carries no ukey in its body, only the nickname field. The session
				// key still travels in the header.
				bos.write(Tran.StringToByte(object.getNickName(), Constant.NICK_NAME_LENGTH));
				// ==================================================================
			} else if (cmd == 36944) {
				x9050 object = (x9050) obj;
				header.setCmd((short) -28592);
				header.setData_len(Constant.X9050_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.intToByte(object.getStartTime()));
				bos.write(Tran.intToByte(object.getUserState()));
				// ==================================================================
			} else if (cmd == 36946) {
				x9052 object = (x9052) obj;
				header.setCmd((short) -28590);
				header.setData_len(Constant.X9052_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.intToByte(object.getEndTime()));
				bos.write(Tran.intToByte(object.getUserState()));
				// ==================================================================
			} else if (cmd == 36948) {
				x9054 object = (x9054) obj;
				header.setCmd((short) -28588);
				header.setData_len(Constant.X9054_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.longToByte(object.getnLetterId()));
				// ==================================================================
			} else if (cmd == 36950) {
				x9056 object = (x9056) obj;
				header.setCmd((short) -28586);
				header.setData_len(Constant.X9056_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.intToByte(object.getPage()));
				// ==================================================================
			} else if (cmd == 36952) {
				x9058 object = (x9058) obj;
				header.setCmd((short) -28584);
				header.setData_len(Constant.X9058_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.longToByte(object.getnId()));
				// ==================================================================
			} else if (cmd == 36954) {
				x905a object = (x905a) obj;
				header.setCmd((short) -28582);
				header.setData_len(Constant.X905a_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.longToByte(object.getnLetterId()));
				// ==================================================================
			} else if (cmd == 36956) {
				x905c object = (x905c) obj;
				header.setCmd((short) -28580);
				header.setData_len(Constant.X905c_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.intToByte(object.getPage()));
				// ==================================================================
			} else if (cmd == 36958) {
				x905e object = (x905e) obj;
				header.setCmd((short) -28578);
				header.setData_len(Constant.X905e_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.longToByte(object.getnId()));
				// ==================================================================
			} else if (cmd == 36960) {
				x9060 object = (x9060) obj;
				header.setCmd((short) -28576);
				header.setData_len(Constant.X9060_LENGTH);
				writeHead(bos);

				// In this request, and in the 36962 request, the letter id comes before the ukey.
				// The order matches the wire layout, not the pattern of the other branches.
				bos.write(Tran.longToByte(object.getnLetterId()));
				bos.write(Tran.StringToByte(object.getChReportText(), Constant.REPORT_LETTER_TEXT));
				bos.write(Tran.longToByte(object.getUkey()));
				// ==================================================================
			} else if (cmd == 36962) {
				x9062 object = (x9062) obj;
				header.setCmd((short) -28574);
				header.setData_len(Constant.X9062_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getnLetterId()));
				bos.write(Tran.longToByte(object.getUkey()));
				// ==================================================================
			} else if (cmd == 36964) {
				x9064 object = (x9064) obj;
				header.setCmd((short) -28572);
				header.setData_len(Constant.X9064_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				// ==================================================================
			} else if (cmd == 36980) {
				x9074 object = (x9074) obj;
				header.setCmd((short) -28556);
				header.setData_len(Constant.X9074_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.intToByte(object.getType()));
				// ==================================================================
			} else if (cmd == 61442) {
				xF002 object = (xF002) obj;
				header.setCmd((short) -4094);
				header.setData_len(Constant.Xf002_LENGTH);
				writeHead(bos);
				// The account and password fields have a fixed width of 40 bytes each. parseXF003
				// reads both back with the same width.
				bos.write(Tran.StringToByte(object.getSzAccountId(), 40));
				bos.write(Tran.StringToByte(object.getSzPasswd(), 40));
				bos.write(Tran.intToByte(object.getnGameIndex()));
				bos.write(Tran.intToByte(object.getDwRequestKey()));
				System.out.println("0xf002 SzAccountId="+object.getSzAccountId());
				System.out.println("0xf002 nGameIndex="+object.getnGameIndex());
				System.out.println("0xf002 DwRequestKey="+object.getDwRequestKey());
				
			} else if (cmd == 36997) {
				x9085 object = (x9085) obj;
				header.setCmd((short) -28539);
				header.setData_len(Constant.X9085_LENGTH);
				writeHead(bos);
				bos.write(Tran.longToByte(object.getUkey()));
				bos.write(Tran.intToByte(object.getType()));
				System.out.println("0x9085 getUkey="+object.getUkey());
				System.out.println("0x9085 getType="+object.getType());
			}
			// The tail goes last so that the frame ends with the tail flag that the receiving side
			// checks.
			writeTail(bos);
			// Only the SendThread reads this buffer, right after the call returns. Because
			// writeData runs inside sendData's lock, setData cannot interleave here.
			pSendBuffer = bos.toByteArray();
			int c = header.getCmd();
			// Integer.toHexString of a negative short gives eight digits, for example "ffff9000"
			// for -28672. substring(4) keeps "9000". The 74 that is subtracted is the 64-byte
			// header plus the 10-byte tail.
			System.out.println("发送 cmd="
					+ Integer.toHexString(c).substring(4) + " 共 "
					+ pSendBuffer.length + " 字节 除去头"
					+ (pSendBuffer.length - 74) + " uKey="
					+ header.getuKey()+"  Data_len="+header.getData_len());
		} catch (IOException e1) {
		}

	}

	/**
	 * One send-and-receive round. It serializes at most one queued request, exchanges through JNI
	 * and parses any reply. The return value is the native result: negative on failure, 0 when
	 * nothing came back, otherwise the number of bytes received.
	 */
	private int sendData() {
		// The queue poll and the serialization happen under the lock. The blocking native exchange
		// happens outside it, so screens can keep calling setData meanwhile.
		synchronized (this) {
			if (queue.size() > 0) {
				SendDataQueue sdq = queue.poll();
				writeData(sdq.getData(), sdq.getCmd());
			}
		}
		// With an empty queue the exchange still runs, with a zero-length send buffer. This gives
		// the native side a receive opportunity every loop even when nothing is queued.
		int i = JNI.ExchangeDataToServer(nHandle, global.uKey, nToken,
				pSendBuffer, pSendBuffer.length, pRecvBuffer,
				pRecvBuffer.length);
		// The buffer is cleared right after use, so the next round sends nothing unless a new
		// request was serialized.
		pSendBuffer = new byte[0];
		System.out.println("send finish i="+i);
		// A negative result marks the session lost. failTime is stamped first, and then a new
		// automatic login starts. While that login runs, loginning keeps the SendThread from
		// exchanging.
		if (i<0) {
			haslog = false;
			failTime = System.currentTimeMillis();
			// Credentials are saved in the private "tortatro" preferences by LoginThread after a
			// named login. Missing keys come back as "" or -1.
			SharedPreferences preferences = context.getSharedPreferences("tortatro",
					Context.MODE_PRIVATE);
			String UserName = preferences.getString("UserName", "");
			String Passwd = preferences.getString("Passwd", "");
			int UserType = preferences.getInt("UserType", -1);
			// All three values must be present to log in again as the same user. Otherwise the
			// session falls back to the Global anonymous credentials with userType -1.
			if (!UserName.equals("") && !Passwd.equals("") && UserType != -1) {
				System.out.println("自动登录");
				LoginToServer(UserName,Passwd, UserType, handler,true);
			}else{
				System.out.println("匿名登录");
				LoginToServer(Global.name, Global.psd, -1, handler, true);
			}
		}
		// Parsing starts at offset 0 of the receive buffer each round. A new Index is needed
		// because parse advances its cursor through all packets in the buffer.
		if (i > 0) {
			System.out.println("接收到 "+i+" 字节 "+i+"-74="+(i-74));
			receiveLength = i;
			Index index = new Index();
			parse(index);
		}
		return i;
	}

	/**
	 * 已登录时每秒从队列取一条数据发送，并解析服务器返回的数据
	 */
	private class SendThread extends Thread {
		/**
		 * Loop checked about once a second: it sends only when logged in and no login is running,
		 * then sleeps 1000 ms. An exchange's own duration adds to that interval.
		 */
		public void run() {
			System.out.println("SendThread开始");
			while (!global.quit) {
				if (!loginning && haslog) {
					sendData();
				}
				// Diagnostic dump: every 50th loop, once more than 100 loops have passed. For
				// example it prints at loops 150, 200 and 250, and not at 100.
				if(runTimes%50==0&&runTimes>100){
					System.out.println("global.uKey="+global.uKey);
					System.out.println("global.version="+global.version);
					System.out.println("global.describe="+global.describe);
					System.out.println("global.headInfo="+global.headInfo);
					System.out.println("global.nickName="+global.nickName);
					System.out.println("global.userType="+global.userType);
				}
				runTimes++;
				try {
					sleep(1000);
				} catch (InterruptedException e) {
					System.out.println(e.toString());
				}
			}
			System.out.println("SendThread结束");
		}
	}

	/**
	 * Runs one login, or an automatic login loop, on its own thread. The outcome reaches the
	 * caller's Handler as a Constant.LOGIN message, where arg1 is 0 on success and 1 on failure.
	 * For the manager's own handler, a failure can raise the connection toast.
	 */
	private class LoginThread extends Thread {
		private String pUserName;
		private String pPasswd;
		private int userType;
		private Handler handler;
		private boolean autoLogin;

		public LoginThread(String pUserName, String pPasswd, int userType,
				Handler handler,boolean autoLogin) {
			this.pUserName = pUserName;
			this.pPasswd = pPasswd;
			this.userType = userType;
			this.handler = handler;
			this.autoLogin = autoLogin;
		}

		/**
		 * Each attempt: wait 1 s, set up the network once, connect, log in, and on success queue
		 * the follow-up requests. Then report the result, clear loginning, wait 60 s after a
		 * failure, and repeat only when autoLogin is set and the attempt failed.
		 */
		public void run() {
			// Cleared before the first attempt, so isLoginSucceed reports false while a new login
			// is running.
			LoginSucceed = false;
			while (true) {
				// Set before the 1 s sleep, so the SendThread stops exchanging for the whole
				// attempt.
				loginning = true;
				try {
					sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// arg1 starts at 1, failure, and becomes 0 only after JNI reports a login. An
				// attempt that cannot connect is therefore reported as a failure.
				Message msg = handler.obtainMessage(Constant.LOGIN);
				msg.arg1 = 1;
				// 0 代表登陆成功，1代表失败
				System.out.println("LoginThread");
				System.out.println("pUserName=" + pUserName);
				System.out.println("userType=" + userType);
				
				// InitNet sets hasInit only when it returns 0, so a failed initialization is
				// retried on the next attempt.
				if (!hasInit) {
					InitNet(""); // 初始化网络
				}

				System.out.println("IP=" + Global.IP);
				System.out.println("port=" + Global.port);
				byte[] IP = Tran.StringToJNIByte(Global.IP);
				int ConnectResult = JNI.ConnectToServer(IP, Global.port);
				System.out.println("ConnectResult=" + ConnectResult);
				// A connect result that is not positive skips the login, and nHandle keeps the
				// handle of the previous connection.
				if (ConnectResult > 0) {
					System.out.println("连接服务器 IP: "+Global.IP+" 端口: "+Global.port
							+" handler="+ConnectResult);
					nHandle = ConnectResult;
					// One-element array used as an out parameter: the native login writes the
					// session key into uk[0].
					long[] uk = new long[1];
					byte[] username = Tran.StringToJNIByte(pUserName);
					byte[] password = Tran.StringToJNIByte(pPasswd);
					LoginSucceed = JNI.LoginToServer(nHandle, username,
							password, global.nGameId, uk);
					System.out.println("LoginSucceed="+LoginSucceed);
					System.out.println("登录 " + LoginSucceed + "用户名："
							+ pUserName + " ukey=" + uk[0]);
					// On success, the session key and user type go into Global before any request
					// is queued, so the follow-up requests get the new key in their headers.
					if (LoginSucceed) {
						haslog = true;
						msg.arg1 = 0;
						global.uKey = uk[0];
						global.userType = userType;
						// The version request is queued only until Global records that the version
						// was fetched. Type 2 is sent as given.
						if (!global.hasGetVersion) {
							System.out.println("发送9074");
							x9074 x9074Obj = new x9074();
							x9074Obj.setUkey(global.uKey);
							x9074Obj.setType(2);
							setData(x9074Obj, 36980);
						}

						// A named login, any userType except -1, saves its credentials so that a
						// later failed exchange or a -2 reply can log in again silently. Anonymous
						// logins are not saved.
						if (userType != -1) { // 不为-1代表用户没有在匿名登陆
							global.hasLogin = true;
							SharedPreferences preferences = context
									.getSharedPreferences("tortatro",
											Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = preferences.edit();
							editor.putString("Passwd", pPasswd);
							editor.putString("UserName", pUserName);
							editor.putInt("UserType", userType);
							editor.commit();

							// Requests the user's own profile. getUserInfo = 127 makes the handler
							// copy the 36889 reply into Global instead of passing it to
							// MyInformation.
							x9018 obj = new x9018();
							obj.setUkey(uk[0]);
							setData(obj, 36888);
							getUserInfo = 127;
						}

					}

				}
				// Compares the caller's handler with the manager's own. Automatic logins, started
				// from sendData or parse, pass the manager's handler and get no LOGIN message.
				// Screens get the result message instead.
				if (handler == NetWorkManger.this.handler) {
					if (msg.arg1 == 1) {
						System.out.println("登录失败");
						// The toast appears only when no failure was stamped in the previous
						// 180000 ms (3 × 60 × 1000). Because sendData stamps failTime just before
						// an automatic login starts, that login's failure a few seconds later
						// shows no toast. A retry loop about 61 s apart never reaches 3 minutes
						// between failures either.
						if(System.currentTimeMillis()-failTime>3*60*1000&&tortaTro!=null){
							handler.sendEmptyMessage(Constant.NETWORKBREAK);
						}
						// Every failure refreshes the stamp, so each new failure restarts the
						// 3-minute window.
						failTime = System.currentTimeMillis();
					}

				} else {
					if (handler != null)
						handler.sendMessage(msg);
				}
				System.out.println("发送登陆结果");
				// Cleared before the 60 s back-off, so the SendThread may run again during the
				// wait, but only while haslog is still true.
				loginning = false;
				// A failed attempt waits 60 s even when autoLogin is false, so a one-shot
				// LoginThread lives on for a minute after reporting its failure.
				if(!LoginSucceed){
					try {
						sleep(60*1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Ends after success, or after a single attempt when autoLogin is false. Automatic
				// logins retry about every 61 s (1 s + 60 s) until one succeeds.
				if (LoginSucceed||!autoLogin)
					break;
			}
		}
	}

	/**
	 * Mutable cursor into pRecvBuffer. It is passed by reference so that every GetBytes call
	 * advances the same position for the parser that called it.
	 */
	private class Index {
		private int index;

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

	}

	/**
	 * Reads a 4-byte result and an 8-byte key, 12 bytes in all, and posts 36865. The handler has
	 * no branch for that code.
	 */
	@Deprecated
	private void parseX9001(Index index) {
		x9001 obj = new x9001();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		Message message = handler.obtainMessage(36865, obj);
		handler.sendMessage(message);
	}

	/**
	 * Login-related reply: result and key, posted as 36867 to the Login screen.
	 */
	private void parseX9003(Index index) {
		x9003 obj = new x9003();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		Message message = handler.obtainMessage(36867, obj);
		handler.sendMessage(message);
	}

	private void parseX9005(Index index) {
		x9005 obj = new x9005();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		obj.setId(Tran.byteToLong(GetBytes(index, 8)));
		Message msg = handler.obtainMessage(36869, obj);
		handler.sendMessage(msg);
	}

	/**
	 * Reads the body, result, key and four 8-byte guid/checksum values, so the cursor lands on the
	 * tail. Nothing is posted to the handler for this reply.
	 */
	private void parseX9007(Index index) {
		x9007 obj = new x9007();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		obj.setGuid(Tran.byteToLong(GetBytes(index, 8)));
		obj.setChecksum(Tran.byteToLong(GetBytes(index, 8)));
		obj.setGuidLittile(Tran.byteToLong(GetBytes(index, 8)));
		obj.setChecksumLittile(Tran.byteToLong(GetBytes(index, 8)));
	}

	/**
	 * 泡泡列表区为定长，解析后index跳过整个列表区 16560 字节
	 */
	private void parseX9009(Index index) {
		// The reply's fixed prefix is result (4), ukey (8), page (4) and count (4). The letter
		// entries start right after these 20 bytes.
		x9009 obj = new x9009();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		obj.setPage(Tran.byteToInt(GetBytes(index, 4)));
		// The count from the server is trusted only up to the number of entries that fit in the
		// 16560-byte area, and a negative count becomes 0. The loop below can therefore never read
		// past the list area.
		int count = limitCount(Tran.byteToInt(GetBytes(index, 4)), 16560, Constant.FATLETTERSTRUCT_LENGTH);
		obj.setCount(count);
		System.out.println("parseX9009 getCount=" + obj.getCount());
		System.out.println("parseX9009 getPage=" + obj.getPage());
		System.out.println("parseX9009 getUkey=" + obj.getUkey());
		// The start of the list area is saved so the cursor can jump to its fixed end afterwards,
		// however many entries were actually present.
		int pos = index.getIndex();

		FatLetterStruct[] letter = new FatLetterStruct[count];
		for (int i = 0; i < count; i++) {
			letter[i] = new FatLetterStruct();
			letter[i].setId(Tran.byteToLong(GetBytes(index, 8)));
			letter[i].setUp(Tran.byteToInt(GetBytes(index, 4)));
			letter[i].setDown(Tran.byteToInt(GetBytes(index, 4)));
			letter[i].setCommentCount(Tran.byteToInt(GetBytes(index, 4)));
			letter[i].setUnreadCount(Tran.byteToInt(GetBytes(index, 4)));
			letter[i].setDistance(Tran.byteToInt(GetBytes(index, 4)));
			letter[i].setCreateTime(Tran.byteToInt(GetBytes(index, 4)));
			ThinLetterStruct thinLetter = new ThinLetterStruct();
			thinLetter.setUkey(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setSize(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setLongitude(Tran.byteToFloat(GetBytes(index, 4)));
			thinLetter.setLatitude(Tran.byteToFloat(GetBytes(index, 4)));
			thinLetter.setHeight(Tran.byteToFloat(GetBytes(index, 4)));
			thinLetter.setGuid(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setChecksum(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setGuidLittile(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setChecksumLittile(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setBubbleStyle(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setPaperStyle(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setPropStyle(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setEffectStyle(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setLockStyle(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setImageCount(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setHaveAudio(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setHaveVideo(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setTitle(Tran.byteToString(GetBytes(index, Constant.TITLE_LENGTH)));
			thinLetter.setNickName(Tran.byteToString(GetBytes(index, Constant.NICK_NAME_LENGTH)));
			thinLetter.setText(Tran.byteToString(GetBytes(index, Constant.TEXT_LENGTH)));
			thinLetter.setPwd(Tran.byteToString(GetBytes(index, Constant.PASSWORD_LENGTH)));
			thinLetter.setUsertype(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setIllegal(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setHeadInfo(Tran.byteToLong(GetBytes(index, 8)));
			letter[i].setThinLetter(thinLetter);
		}
		obj.setLetter(letter);
		// Skips any unused slots. For example, with 3 entries the cursor still moves to pos +
		// 16560, where the tail begins.
		index.setIndex(pos + 16560);
		Message msg = handler.obtainMessage(36873, obj);
		handler.sendMessage(msg);
	}

	/**
	 * 泡泡列表区为定长，解析后index跳过整个列表区 16560 字节
	 */
	private void parseX900b(Index index) {
		// Same layout and area size as parseX9009. The result is posted as 36875, which has no
		// handler branch.
		x900b obj = new x900b();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		obj.setPage(Tran.byteToInt(GetBytes(index, 4)));
		int count = limitCount(Tran.byteToInt(GetBytes(index, 4)), 16560, Constant.FATLETTERSTRUCT_LENGTH);
		obj.setCount(count);
		int pos = index.getIndex();

		FatLetterStruct[] letter = new FatLetterStruct[count];
		for (int i = 0; i < count; i++) {
			letter[i] = new FatLetterStruct();
			letter[i].setId(Tran.byteToLong(GetBytes(index, 8)));
			letter[i].setUp(Tran.byteToInt(GetBytes(index, 4)));
			letter[i].setDown(Tran.byteToInt(GetBytes(index, 4)));
			letter[i].setCommentCount(Tran.byteToInt(GetBytes(index, 4)));
			letter[i].setUnreadCount(Tran.byteToInt(GetBytes(index, 4)));
			letter[i].setDistance(Tran.byteToInt(GetBytes(index, 4)));
			letter[i].setCreateTime(Tran.byteToInt(GetBytes(index, 4)));
			ThinLetterStruct thinLetter = new ThinLetterStruct();
			thinLetter.setUkey(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setSize(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setLongitude(Tran.byteToFloat(GetBytes(index, 4)));
			thinLetter.setLatitude(Tran.byteToFloat(GetBytes(index, 4)));
			thinLetter.setHeight(Tran.byteToFloat(GetBytes(index, 4)));
			thinLetter.setGuid(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setChecksum(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setGuidLittile(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setChecksumLittile(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setBubbleStyle(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setPaperStyle(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setPropStyle(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setEffectStyle(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setLockStyle(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setImageCount(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setHaveAudio(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setHaveVideo(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setTitle(Tran.byteToString(GetBytes(index, Constant.TITLE_LENGTH)));
			thinLetter.setNickName(Tran.byteToString(GetBytes(index, Constant.NICK_NAME_LENGTH)));
			thinLetter.setText(Tran.byteToString(GetBytes(index, Constant.TEXT_LENGTH)));
			thinLetter.setPwd(Tran.byteToString(GetBytes(index, Constant.PASSWORD_LENGTH)));
			thinLetter.setUsertype(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setIllegal(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setHeadInfo(Tran.byteToLong(GetBytes(index, 8)));
			letter[i].setThinLetter(thinLetter);
		}
		obj.setLetter(letter);
		index.setIndex(pos + 16560);
		Message msg = handler.obtainMessage(36875, obj);
		handler.sendMessage(msg);
	}

	private void parseX900d(Index index) {
		x900d obj = new x900d();
		// Reads the prefix into locals and assigns them after the loop. The wire order is the same
		// as in parseX9009, and the result goes to the main screen as 36877.
		int result = Tran.byteToInt(GetBytes(index, 4));
		long ukey = Tran.byteToLong(GetBytes(index, 8));
		int page = Tran.byteToInt(GetBytes(index, 4));
		int count = limitCount(Tran.byteToInt(GetBytes(index, 4)), 16560, Constant.FATLETTERSTRUCT_LENGTH); // size
		int pos = index.getIndex();
		
		FatLetterStruct[] letter = new FatLetterStruct[count];
		for (int i = 0; i < count; i++) {
			letter[i] = new FatLetterStruct();
			letter[i].setId(Tran.byteToLong(GetBytes(index, 8)));
			letter[i].setUp(Tran.byteToInt(GetBytes(index, 4)));
			letter[i].setDown(Tran.byteToInt(GetBytes(index, 4)));
			letter[i].setCommentCount(Tran.byteToInt(GetBytes(index, 4)));
			letter[i].setUnreadCount(Tran.byteToInt(GetBytes(index, 4)));
			letter[i].setDistance(Tran.byteToInt(GetBytes(index, 4)));
			letter[i].setCreateTime(Tran.byteToInt(GetBytes(index, 4)));
			ThinLetterStruct thinLetter = new ThinLetterStruct();
			thinLetter.setUkey(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setSize(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setLongitude(Tran.byteToFloat(GetBytes(index, 4)));
			thinLetter.setLatitude(Tran.byteToFloat(GetBytes(index, 4)));
			thinLetter.setHeight(Tran.byteToFloat(GetBytes(index, 4)));
			thinLetter.setGuid(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setChecksum(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setGuidLittile(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setChecksumLittile(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setBubbleStyle(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setPaperStyle(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setPropStyle(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setEffectStyle(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setLockStyle(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setImageCount(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setHaveAudio(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setHaveVideo(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setTitle(Tran.byteToString(GetBytes(index, Constant.TITLE_LENGTH)));
			thinLetter.setNickName(Tran.byteToString(GetBytes(index, Constant.NICK_NAME_LENGTH)));
			thinLetter.setText(Tran.byteToString(GetBytes(index, Constant.TEXT_LENGTH)));
			thinLetter.setPwd(Tran.byteToString(GetBytes(index, Constant.PASSWORD_LENGTH)));
			thinLetter.setUsertype(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setIllegal(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setHeadInfo(Tran.byteToLong(GetBytes(index, 8)));
			letter[i].setThinLetter(thinLetter);
		}
		obj.setCount(count);
		obj.setLetter(letter);
		obj.setPage(page);
		obj.setResult(result);
		obj.setUkey(ukey);
		index.setIndex(pos + 16560);
		Message msg = handler.obtainMessage(36877, obj);
		handler.sendMessage(msg);
	}

	private void parseX900f(Index index) {
		x900f obj = new x900f();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		obj.setPage(Tran.byteToInt(GetBytes(index, 4)));
		int count = limitCount(Tran.byteToInt(GetBytes(index, 4)), 16560, Constant.FATLETTERSTRUCT_LENGTH); // size
		obj.setCount(count);
		// This reply has an extra 4-byte sort type after the count. pos is taken after it, so the
		// 16560-byte list area starts 24 bytes into the body.
		obj.setSortType(Tran.byteToInt(GetBytes(index, 4)));
		int pos = index.getIndex();

		FatLetterStruct[] letter = new FatLetterStruct[count];
		for (int i = 0; i < count; i++) {
			letter[i] = new FatLetterStruct();
			letter[i].setId(Tran.byteToLong(GetBytes(index, 8)));
			letter[i].setUp(Tran.byteToInt(GetBytes(index, 4)));
			letter[i].setDown(Tran.byteToInt(GetBytes(index, 4)));
			letter[i].setCommentCount(Tran.byteToInt(GetBytes(index, 4)));
			letter[i].setUnreadCount(Tran.byteToInt(GetBytes(index, 4)));
			letter[i].setDistance(Tran.byteToInt(GetBytes(index, 4)));
			letter[i].setCreateTime(Tran.byteToInt(GetBytes(index, 4)));
			ThinLetterStruct thinLetter = new ThinLetterStruct();
			thinLetter.setUkey(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setSize(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setLongitude(Tran.byteToFloat(GetBytes(index, 4)));
			thinLetter.setLatitude(Tran.byteToFloat(GetBytes(index, 4)));
			thinLetter.setHeight(Tran.byteToFloat(GetBytes(index, 4)));
			thinLetter.setGuid(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setChecksum(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setGuidLittile(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setChecksumLittile(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setBubbleStyle(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setPaperStyle(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setPropStyle(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setEffectStyle(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setLockStyle(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setImageCount(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setHaveAudio(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setHaveVideo(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setTitle(Tran.byteToString(GetBytes(index, Constant.TITLE_LENGTH)));
			thinLetter.setNickName(Tran.byteToString(GetBytes(index, Constant.NICK_NAME_LENGTH)));
			thinLetter.setText(Tran.byteToString(GetBytes(index, Constant.TEXT_LENGTH)));
			thinLetter.setPwd(Tran.byteToString(GetBytes(index, Constant.PASSWORD_LENGTH)));
			thinLetter.setUsertype(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setIllegal(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setHeadInfo(Tran.byteToLong(GetBytes(index, 8)));
			letter[i].setThinLetter(thinLetter);
		}
		obj.setLetters(letter);
		index.setIndex(pos + 16560);
		Message msg = handler.obtainMessage(36879, obj);
		handler.sendMessage(msg);
	}

	private void parseX9011(Index index) {
		x9011 obj = new x9011();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		obj.setId(Tran.byteToLong(GetBytes(index, 8)));
		Message msg = handler.obtainMessage(36881, obj);
		handler.sendMessage(msg);
	}

	private void parseX9013(Index index) {
		x9013 obj = new x9013();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		obj.setId(Tran.byteToLong(GetBytes(index, 8)));
		obj.setPage(Tran.byteToInt(GetBytes(index, 4)));
		obj.setAllCount(Tran.byteToInt(GetBytes(index, 4))); // 评论总数
		// The total count is informational. Only this page's count is limited to the 5840-byte
		// comment area and used to size the array.
		int count = limitCount(Tran.byteToInt(GetBytes(index, 4)), 5840, Constant.COMMENTSTRUCT_LENGTH); // 本次评论数
		obj.setCount(count);
		int pos = index.getIndex();
		CommentStruct[] comment = new CommentStruct[count];
		for (int i = 0; i < count; i++) {
			comment[i] = new CommentStruct();
			comment[i].setId(Tran.byteToLong(GetBytes(index, 8)));
			comment[i].setLetterId(Tran.byteToLong(GetBytes(index, 8)));
			comment[i].setUkey(Tran.byteToLong(GetBytes(index, 8)));
			comment[i].setHeadInfo(Tran.byteToLong(GetBytes(index, 8)));
			comment[i].setCreateTime(Tran.byteToInt(GetBytes(index, 4)));
			comment[i].setNickName(Tran.byteToString(GetBytes(index, Constant.NICK_NAME_LENGTH)));
			comment[i].setText(Tran.byteToString(GetBytes(index, Constant.COMMENT_LENGTH)));
			comment[i].setUsertype(Tran.byteToInt(GetBytes(index, 4)));
		}
		obj.setComment(comment);
		// Jumps to the fixed end of the comment area, like the letter lists.
		index.setIndex(pos + 5840);
		Message msg = handler.obtainMessage(36883, obj);
		handler.sendMessage(msg);
	}

	private void parseX9015(Index index) {
		x9015 obj = new x9015();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		Message msg = handler.obtainMessage(36885, obj);
		handler.sendMessage(msg);
	}

	private void parseX9017(Index index) {
		x9017 obj = new x9017();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		Message msg = handler.obtainMessage(36887, obj);
		handler.sendMessage(msg);

	}

	private void parseX9019(Index index) {
		x9019 obj = new x9019();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		obj.setHeadInfo(Tran.byteToLong(GetBytes(index, 8)));
		obj.setPersonalizedSign(Tran.byteToString(GetBytes(index, Constant.SIGN_LENGTH)));
		obj.setNickName(Tran.byteToString(GetBytes(index, Constant.NICK_NAME_LENGTH)));
		obj.setSex(Tran.byteToInt(GetBytes(index, 4)));
		obj.setIdCard(Tran.byteToString(GetBytes(index, 64)));
		obj.setPhoneNum(Tran.byteToString(GetBytes(index, 32)));
		obj.setQqNum(Tran.byteToString(GetBytes(index, 32)));
		obj.setMsn(Tran.byteToString(GetBytes(index, 64)));
		obj.setLocation(Tran.byteToString(GetBytes(index, Constant.LOCATION_LENGTH)));
		Message msg = handler.obtainMessage(36889, obj);
		handler.sendMessage(msg);
	}

	private void parseX901b(Index index) {
		x901b obj = new x901b();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		Message msg = handler.obtainMessage(36891, obj);
		handler.sendMessage(msg);

	}

	private void parseX901d(Index index) {
		x901d obj = new x901d();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		obj.setHeadInfo(Tran.byteToLong(GetBytes(index, 8)));
		Message msg = handler.obtainMessage(36893, obj);
		handler.sendMessage(msg);

	}

	private void parseX901f(Index index) {
		x901f obj = new x901f();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		Message msg = handler.obtainMessage(36895, obj);
		handler.sendMessage(msg);
	}

	private void parseX9021(Index index) {
		x9021 obj = new x9021();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		obj.setPage(Tran.byteToInt(GetBytes(index, 4)));
		obj.setAllCount(Tran.byteToInt(GetBytes(index, 4)));
		// Template list with a fixed 1920-byte area. It is posted as 36897, which has no handler
		// branch.
		int count = limitCount(Tran.byteToInt(GetBytes(index, 4)), 1920, Constant.ITEMTEMPLATESTRUCT_LENGTH);
		obj.setCount(count);
		int pos = index.getIndex();
		ItemTemplateStruct[] templates = new ItemTemplateStruct[count];
		for (int i = 0; i < count; i++) {
			templates[i] = new ItemTemplateStruct();
			templates[i].setContentId(Tran.byteToLong(GetBytes(index, 8)));
			templates[i].setType(Tran.byteToInt(GetBytes(index, 4)));
			templates[i].setSmallType(Tran.byteToInt(GetBytes(index, 4)));
			templates[i].setEffectMode(Tran.byteToInt(GetBytes(index, 4)));
			templates[i].setEffectTime(Tran.byteToInt(GetBytes(index, 4)));
			templates[i].setEffectCount(Tran.byteToInt(GetBytes(index, 4)));
			templates[i].setPrice(Tran.byteToInt(GetBytes(index, 4)));
			templates[i].setContentName(Tran.byteToString(GetBytes(index, Constant.CONTENT_NAME_LENGTH)));
		}
		obj.setTemplates(templates);
		index.setIndex(pos + 1920);
		Message msg = handler.obtainMessage(36897, obj);
		handler.sendMessage(msg);
	}

	private void parseX9023(Index index) {
		x9023 obj = new x9023();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		obj.setPage(Tran.byteToInt(GetBytes(index, 4)));
		obj.setAllCount(Tran.byteToInt(GetBytes(index, 4))); // 该用户拥有的道具总数
		// Item list with a fixed 200-byte area. For example, if a 20-byte item size were
		// configured, at most 10 entries would be read.
		int count = limitCount(Tran.byteToInt(GetBytes(index, 4)), 200, Constant.ITEMSTRUCT_LENGTH); // 道具数
		obj.setCount(count);
		int pos = index.getIndex();
		ItemStruct[] items = new ItemStruct[count];
		for (int i = 0; i < count; i++) {
			items[i] = new ItemStruct();
			items[i].setContentId(Tran.byteToLong(GetBytes(index, 8)));
			items[i].setCount(Tran.byteToInt(GetBytes(index, 4)));
			items[i].setBeginTime(Tran.byteToInt(GetBytes(index, 4)));
			items[i].setEndTime(Tran.byteToInt(GetBytes(index, 4)));
		}
		obj.setItems(items);
		index.setIndex(pos + 200);
		Message msg = handler.obtainMessage(36899, obj);
		handler.sendMessage(msg);
	}

	private void parseX9025(Index index) {
		x9025 obj = new x9025();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		Message msg = handler.obtainMessage(36901, obj);
		handler.sendMessage(msg);
	}

	private void parseX9029(Index index) {
		x9029 obj = new x9029();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		obj.setGuid(Tran.byteToLong(GetBytes(index, 8)));
		obj.setCheckSum(Tran.byteToLong(GetBytes(index, 8)));
		Message msg = handler.obtainMessage(36905, obj);
		handler.sendMessage(msg);
	}

	private void parseX902f(Index index) {
		x902f obj = new x902f();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		Message msg = handler.obtainMessage(36911, obj);
		handler.sendMessage(msg);
	}

	private void parseX9031(Index index) {
		x9031 obj = new x9031();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		Message msg = handler.obtainMessage(36913, obj);
		handler.sendMessage(msg);
	}

	private void parseX9033(Index index) {
		x9033 obj = new x9033();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		// A single item record inline, not a counted list, so no area skip is needed.
		ItemStruct items = new ItemStruct();
		items.setContentId(Tran.byteToLong(GetBytes(index, 8)));
		items.setCount(Tran.byteToInt(GetBytes(index, 4)));
		items.setBeginTime(Tran.byteToInt(GetBytes(index, 4)));
		items.setEndTime(Tran.byteToInt(GetBytes(index, 4)));
		obj.setItems(items);
		Message msg = handler.obtainMessage(36915, obj);
		handler.sendMessage(msg);
	}

	private void parseX9035(Index index) {
		x9035 obj = new x9035();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		obj.setGold(Tran.byteToInt(GetBytes(index, 4)));
		Message msg = handler.obtainMessage(36917, obj);
		handler.sendMessage(msg);
	}

	private void parseX9037(Index index) {
		x9037 obj = new x9037();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		Message msg = handler.obtainMessage(36919, obj);
		handler.sendMessage(msg);
	}

	private void parseX9039(Index index) {
		x9039 obj = new x9039();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		obj.setIdentifyingId(Tran.byteToLong(GetBytes(index, 8)));
		obj.setCode(Tran.byteToString(GetBytes(index, Constant.IDENTIFYING_CODE_LENGTH)));
		obj.setDesc(Tran.byteToString(GetBytes(index, 512)));
		Message msg = handler.obtainMessage(36921, obj);
		handler.sendMessage(msg);
	}

	private void parseX903b(Index index) {
		x903b obj = new x903b();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		obj.setPage(Tran.byteToInt(GetBytes(index, 4)));
		// Advert list: the count is limited to the 20160-byte area, and the cursor later jumps to
		// pos + 20160. The result goes to the main screen as 36923.
		int count = limitCount(Tran.byteToInt(GetBytes(index, 4)), 20160, Constant.ADVERTSTRUCT_LENGTH); // size
		obj.setCount(count);
		System.out.println("parseX903b getCount=" + obj.getCount());
		System.out.println("parseX903b getPage=" + obj.getPage());
		System.out.println("parseX903b getUkey=" + obj.getUkey());

		int pos = index.getIndex();

		AdvertStruct[] Adver = new AdvertStruct[count];
		for (int i = 0; i < count; i++) {
			Adver[i] = new AdvertStruct();
			Adver[i].setId(Tran.byteToLong(GetBytes(index, 8)));
			Adver[i].setContentId(Tran.byteToLong(GetBytes(index, 8)));
			Adver[i].setContentName(Tran.byteToString(GetBytes(index, Constant.CONTENT_NAME_LENGTH)));
			Adver[i].setPriority(Tran.byteToInt(GetBytes(index, 4)));
			Adver[i].setName(Tran.byteToString(GetBytes(index, 64)));
			Adver[i].setTitle(Tran.byteToString(GetBytes(index, Constant.TITLE_LENGTH)));
			Adver[i].setText(Tran.byteToString(GetBytes(index, Constant.TEXT_LENGTH)));
			Adver[i].setCompanyName(Tran.byteToString(GetBytes(index, Constant.COMPANY_NAME_LENGTH)));
			Adver[i].setGuid(Tran.byteToLong(GetBytes(index, 8)));
			Adver[i].setChecksum(Tran.byteToLong(GetBytes(index, 8)));
			Adver[i].setGuidLittile(Tran.byteToLong(GetBytes(index, 8)));
			Adver[i].setChecksumLittile(Tran.byteToLong(GetBytes(index, 8)));
			Adver[i].setRegionId(Tran.byteToLong(GetBytes(index, 8)));
			Adver[i].setRegionName(Tran.byteToString(GetBytes(index, Constant.ADVERT_REGIONNAME)));
			Adver[i].setCreateTime(Tran.byteToInt(GetBytes(index, 4)));
			Adver[i].setStartTime(Tran.byteToInt(GetBytes(index, 4)));
			Adver[i].setEndTime(Tran.byteToInt(GetBytes(index, 4)));
			Adver[i].setUkey(Tran.byteToLong(GetBytes(index, 8)));
			Adver[i].setEffectId(Tran.byteToInt(GetBytes(index, 4)));
			Adver[i].setFindType(Tran.byteToInt(GetBytes(index, 4)));
			Adver[i].setImageCount(Tran.byteToInt(GetBytes(index, 4)));
			Adver[i].setHaveAudio(Tran.byteToInt(GetBytes(index, 4)));
			Adver[i].setHaveVideo(Tran.byteToInt(GetBytes(index, 4)));
			Adver[i].setHeadInfo(Tran.byteToLong(GetBytes(index, 8)));
			Adver[i].setCommentCount(Tran.byteToInt(GetBytes(index, 4)));
		}
		obj.setAdver(Adver);
		index.setIndex(pos + 20160);
		Message msg = handler.obtainMessage(36923, obj);
		handler.sendMessage(msg);
	}

	private void parseX903d(Index index) {
		x903d obj = new x903d();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		obj.setPage(Tran.byteToInt(GetBytes(index, 4)));
		// Coupon list with a fixed 15840-byte area, routed to the main screen as 36925.
		int count = limitCount(Tran.byteToInt(GetBytes(index, 4)), 15840, Constant.COUPONSTRUCT_LENGTH); // size
		obj.setCount(count);
		System.out.println("parseX903d getResult=" + obj.getResult());
		System.out.println("parseX903d getCount=" + obj.getCount());
		System.out.println("parseX903d getPage=" + obj.getPage());
		System.out.println("parseX903d getUkey=" + obj.getUkey());
		int pos = index.getIndex();

		CouponStruct[] coupon = new CouponStruct[count];
		for (int i = 0; i < count; i++) {
			coupon[i] = new CouponStruct();
			coupon[i].setId(Tran.byteToLong(GetBytes(index, 8)));
			coupon[i].setType(Tran.byteToInt(GetBytes(index, 4)));
			coupon[i].setUserCount(Tran.byteToInt(GetBytes(index, 4)));
			coupon[i].setFacedeId(Tran.byteToLong(GetBytes(index, 8)));
			coupon[i].setIdentifyingCodeId(Tran.byteToLong(GetBytes(index, 8)));
			coupon[i].setName(Tran.byteToString(GetBytes(index, 64)));
			coupon[i].setTitle(Tran.byteToString(GetBytes(index, Constant.TITLE_LENGTH)));
			coupon[i].setText(Tran.byteToString(GetBytes(index, Constant.TEXT_LENGTH)));
			coupon[i]
					.setIdentifyingCode(Tran.byteToString(GetBytes(index, Constant.IDENTIFYING_CODE_LENGTH)));
			coupon[i].setGuid(Tran.byteToLong(GetBytes(index, 8)));
			coupon[i].setChecksum(Tran.byteToLong(GetBytes(index, 8)));
			coupon[i].setGuidLittile(Tran.byteToLong(GetBytes(index, 8)));
			coupon[i].setChecksumLittile(Tran.byteToLong(GetBytes(index, 8)));
			coupon[i].setImageCount(Tran.byteToInt(GetBytes(index, 4)));
			coupon[i].setHaveAudio(Tran.byteToInt(GetBytes(index, 4)));
			coupon[i].setHaveVideo(Tran.byteToInt(GetBytes(index, 4)));
			coupon[i].setHeadInfo(Tran.byteToLong(GetBytes(index, 8)));
			coupon[i].setCommentCount(Tran.byteToInt(GetBytes(index, 4)));
		}
		obj.setCoupon(coupon);
		index.setIndex(pos + 15840);
		Message msg = handler.obtainMessage(36925, obj);
		handler.sendMessage(msg);
	}
	
	private void parseX903f(Index index) {
		x903f obj = new x903f();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		// In this reply the 4-byte type comes before the ukey, unlike the other list replies.
		// Swapping the reads would shift every later field.
		obj.setType(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		obj.setPage(Tran.byteToInt(GetBytes(index, 4)));
		// Recommended-letter list with a fixed 16800-byte area, routed to the main screen as
		// 36927.
		int count = limitCount(Tran.byteToInt(GetBytes(index, 4)), 16800, Constant.PUSHLETTERSTRUCT_LENGTH); // size
		obj.setCount(count);
		System.out.println("parseX903f getCount="+obj.getCount());
		System.out.println("parseX903f getPage="+obj.getPage());
		System.out.println("parseX903f getUkey="+obj.getUkey());
		int pos = index.getIndex();
		
		PushLetterStruct[] pushLetter = new PushLetterStruct[count];
		for(int i = 0 ; i < count ; i ++){
			pushLetter[i] = new PushLetterStruct();
			pushLetter[i].setId(Tran.byteToLong(GetBytes(index, 8)));
			pushLetter[i].setType(Tran.byteToInt(GetBytes(index, 4)));
			pushLetter[i].setPriority(Tran.byteToInt(GetBytes(index, 4)));
			pushLetter[i].setBubbleStyle(Tran.byteToLong(GetBytes(index, 8)));
			pushLetter[i].setPaperStyle(Tran.byteToLong(GetBytes(index, 8)));
			pushLetter[i].setPropStyle(Tran.byteToLong(GetBytes(index, 8)));
			pushLetter[i].setEffectStyle(Tran.byteToLong(GetBytes(index, 8)));
			pushLetter[i].setTitle(Tran.byteToString(GetBytes(index, Constant.TITLE_LENGTH)));
			pushLetter[i].setText(Tran.byteToString(GetBytes(index, Constant.TEXT_LENGTH)));
			
			pushLetter[i].setGuid(Tran.byteToLong(GetBytes(index, 8)));
			pushLetter[i].setChecksum(Tran.byteToLong(GetBytes(index, 8)));
			pushLetter[i].setGuidLittile(Tran.byteToLong(GetBytes(index, 8)));
			pushLetter[i].setChecksumLittile(Tran.byteToLong(GetBytes(index, 8)));
			pushLetter[i].setCreateTime(Tran.byteToInt(GetBytes(index, 4)));
			pushLetter[i].setStartTime(Tran.byteToInt(GetBytes(index, 4)));
			pushLetter[i].setEndTime(Tran.byteToInt(GetBytes(index, 4)));
			pushLetter[i].setRegionId(Tran.byteToLong(GetBytes(index, 8)));
			pushLetter[i].setRegionName(Tran.byteToString(GetBytes(index, Constant.REGION_NAME)));
			
			pushLetter[i].setUkey(Tran.byteToLong(GetBytes(index, 8)));
			pushLetter[i].setFindType(Tran.byteToInt(GetBytes(index, 4)));
			pushLetter[i].setImageCount(Tran.byteToInt(GetBytes(index, 4)));
			pushLetter[i].setHaveAudio(Tran.byteToInt(GetBytes(index, 4)));
			pushLetter[i].setHaveVideo(Tran.byteToInt(GetBytes(index, 4)));
			pushLetter[i].setHeadInfo(Tran.byteToLong(GetBytes(index, 8)));
			pushLetter[i].setCommentCount(Tran.byteToInt(GetBytes(index, 4)));
		}
		obj.setPushLetter(pushLetter);
		index.setIndex(pos + 16800);
		Message msg = handler.obtainMessage(36927, obj);
		handler.sendMessage(msg);
	}

	private void parseX9041(Index index) {
		x9041 obj = new x9041();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		obj.setAdvertLevel(Tran.byteToInt(GetBytes(index, 4)));
		obj.setPushLetterLevel(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUserLetterLevel(Tran.byteToInt(GetBytes(index, 4)));
		obj.setCouponLevel(Tran.byteToInt(GetBytes(index, 4)));
		obj.setAdvertCount(Tran.byteToInt(GetBytes(index, 4)));
		obj.setPushLetterCount(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUserLetterCount(Tran.byteToInt(GetBytes(index, 4)));
		obj.setCouponCount(Tran.byteToInt(GetBytes(index, 4)));
		Message msg = handler.obtainMessage(36929, obj);
		handler.sendMessage(msg);
	}

	private void parseX9043(Index index) {
		x9043 obj = new x9043();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		Message msg = handler.obtainMessage(36931, obj);
		handler.sendMessage(msg);
	}

	private void parseX9045(Index index) {
		x9045 obj = new x9045();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		obj.setState(Tran.byteToInt(GetBytes(index, 4)));
		Message msg = handler.obtainMessage(36933, obj);
		handler.sendMessage(msg);
	}

	private void parseX9047(Index index) {
		x9047 obj = new x9047();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		obj.setTokenkey(Tran.byteToString(GetBytes(index, Constant.TOKENKEY_LENGTH)));
		obj.setTokenSecret(Tran.byteToString(GetBytes(index, 64)));
		obj.setTime(Tran.byteToInt(GetBytes(index, 4)));
		Message msg = handler.obtainMessage(36935, obj);
		handler.sendMessage(msg);
	}

	private void parseX9049(Index index) {
		x9049 obj = new x9049();
		// The body is only a 4-byte error code, with no result or key. It goes to the Registered
		// screen as 36937.
		obj.setErrorCode(Tran.byteToInt(GetBytes(index, 4)));
		Message msg = handler.obtainMessage(36937, obj);
		handler.sendMessage(msg);
	}

	private void parseX9051(Index index) {
		x9051 obj = new x9051();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		Message msg = handler.obtainMessage(36945, obj);
		handler.sendMessage(msg);
	}

	private void parseX9053(Index index) {
		x9053 obj = new x9053();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		Message msg = handler.obtainMessage(36947, obj);
		handler.sendMessage(msg);
	}

	private void parseX9055(Index index) {
		x9055 obj = new x9055();
		obj.setErrorCode(Tran.byteToInt(GetBytes(index, 4)));
		obj.setnId(Tran.byteToLong(GetBytes(index, 8)));
		Message msg = handler.obtainMessage(36949, obj);
		handler.sendMessage(msg);
	}

	private void parseX9057(Index index) {
		x9057 obj = new x9057();
		obj.setErrorCode(Tran.byteToInt(GetBytes(index, 4)));
		obj.setPage(Tran.byteToInt(GetBytes(index, 4)));
		// In these extended lists the count comes before the ukey. The 16720-byte area starts
		// after the key, at the pos taken below.
		int nCount = limitCount(Tran.byteToInt(GetBytes(index, 4)), 16720, Constant.EXLETTERSTRUCT_LENGTH);
		obj.setnCount(nCount);
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));

		int pos = index.getIndex();

		ExLetterStruct[] letter = new ExLetterStruct[nCount];
		for (int i = 0; i < nCount; i++) {
			letter[i] = new ExLetterStruct();
			FatLetterStruct fatLetter = new FatLetterStruct();
			fatLetter.setId(Tran.byteToLong(GetBytes(index, 8)));
			fatLetter.setUp(Tran.byteToInt(GetBytes(index, 4)));
			fatLetter.setDown(Tran.byteToInt(GetBytes(index, 4)));
			fatLetter.setCommentCount(Tran.byteToInt(GetBytes(index, 4)));
			fatLetter.setUnreadCount(Tran.byteToInt(GetBytes(index, 4)));
			// Distance is decoded here as a float, while parseX9009 reads the same position with
			// byteToInt. The two decodings must stay as they are for each reply.
			fatLetter.setDistance(Tran.byteToFloat(GetBytes(index, 4)));
			fatLetter.setCreateTime(Tran.byteToInt(GetBytes(index, 4)));
			ThinLetterStruct thinLetter = new ThinLetterStruct();
			thinLetter.setUkey(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setSize(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setLongitude(Tran.byteToFloat(GetBytes(index, 4)));
			thinLetter.setLatitude(Tran.byteToFloat(GetBytes(index, 4)));
			thinLetter.setHeight(Tran.byteToFloat(GetBytes(index, 4)));
			thinLetter.setGuid(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setChecksum(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setGuidLittile(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setChecksumLittile(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setBubbleStyle(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setPaperStyle(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setPropStyle(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setEffectStyle(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setLockStyle(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setImageCount(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setHaveAudio(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setHaveVideo(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setTitle(Tran.byteToString(GetBytes(index, Constant.TITLE_LENGTH)));
			thinLetter.setNickName(Tran.byteToString(GetBytes(index, Constant.NICK_NAME_LENGTH)));
			thinLetter.setText(Tran.byteToString(GetBytes(index, Constant.TEXT_LENGTH)));
			thinLetter.setPwd(Tran.byteToString(GetBytes(index, Constant.PASSWORD_LENGTH)));
			thinLetter.setUsertype(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setIllegal(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setHeadInfo(Tran.byteToLong(GetBytes(index, 8)));
			fatLetter.setThinLetter(thinLetter);
			letter[i].setFatLetter(fatLetter);
			// Each extended entry ends with its own 8-byte id, read after the nested letter.
			letter[i].setnID(Tran.byteToLong(GetBytes(index, 8)));
		}
		obj.setLetter(letter);
		index.setIndex(pos + 16720);
		// Posted as 36951 to the Collect screen. parseX905d below uses the same layout but posts
		// 36957, which has no handler branch.
		Message msg = handler.obtainMessage(36951, obj);
		handler.sendMessage(msg);
	}

	private void parseX9059(Index index) {
		x9059 obj = new x9059();
		obj.setErrorCode(Tran.byteToInt(GetBytes(index, 4)));
		obj.setnId(Tran.byteToLong(GetBytes(index, 8)));
		Message msg = handler.obtainMessage(36953, obj);
		handler.sendMessage(msg);
	}

	private void parseX905b(Index index) {
		x905b obj = new x905b();
		obj.setErrorCode(Tran.byteToInt(GetBytes(index, 4)));
		obj.setnId(Tran.byteToLong(GetBytes(index, 8)));
		Message msg = handler.obtainMessage(36955, obj);
		handler.sendMessage(msg);
	}

	private void parseX905d(Index index) {
		x905d obj = new x905d();
		obj.setErrorCode(Tran.byteToInt(GetBytes(index, 4)));
		obj.setPage(Tran.byteToInt(GetBytes(index, 4)));
		int nCount = limitCount(Tran.byteToInt(GetBytes(index, 4)), 16720, Constant.EXLETTERSTRUCT_LENGTH);
		obj.setnCount(nCount);
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));

		int pos = index.getIndex();

		ExLetterStruct[] letter = new ExLetterStruct[nCount];
		for (int i = 0; i < nCount; i++) {
			letter[i] = new ExLetterStruct();
			FatLetterStruct fatLetter = new FatLetterStruct();
			fatLetter.setId(Tran.byteToLong(GetBytes(index, 8)));
			fatLetter.setUp(Tran.byteToInt(GetBytes(index, 4)));
			fatLetter.setDown(Tran.byteToInt(GetBytes(index, 4)));
			fatLetter.setCommentCount(Tran.byteToInt(GetBytes(index, 4)));
			fatLetter.setUnreadCount(Tran.byteToInt(GetBytes(index, 4)));
			fatLetter.setDistance(Tran.byteToFloat(GetBytes(index, 4)));
			fatLetter.setCreateTime(Tran.byteToInt(GetBytes(index, 4)));
			ThinLetterStruct thinLetter = new ThinLetterStruct();
			thinLetter.setUkey(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setSize(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setLongitude(Tran.byteToFloat(GetBytes(index, 4)));
			thinLetter.setLatitude(Tran.byteToFloat(GetBytes(index, 4)));
			thinLetter.setHeight(Tran.byteToFloat(GetBytes(index, 4)));
			thinLetter.setGuid(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setChecksum(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setGuidLittile(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setChecksumLittile(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setBubbleStyle(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setPaperStyle(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setPropStyle(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setEffectStyle(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setLockStyle(Tran.byteToLong(GetBytes(index, 8)));
			thinLetter.setImageCount(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setHaveAudio(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setHaveVideo(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setTitle(Tran.byteToString(GetBytes(index, Constant.TITLE_LENGTH)));
			thinLetter.setNickName(Tran.byteToString(GetBytes(index, Constant.NICK_NAME_LENGTH)));
			thinLetter.setText(Tran.byteToString(GetBytes(index, Constant.TEXT_LENGTH)));
			thinLetter.setPwd(Tran.byteToString(GetBytes(index, Constant.PASSWORD_LENGTH)));
			thinLetter.setUsertype(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setIllegal(Tran.byteToInt(GetBytes(index, 4)));
			thinLetter.setHeadInfo(Tran.byteToLong(GetBytes(index, 8)));
			fatLetter.setThinLetter(thinLetter);
			letter[i].setFatLetter(fatLetter);
			letter[i].setnID(Tran.byteToLong(GetBytes(index, 8)));
		}
		obj.setLetter(letter);
		index.setIndex(pos + 16720);
		Message msg = handler.obtainMessage(36957, obj);
		handler.sendMessage(msg);
	}

	private void parseX905f(Index index) {
		x905f obj = new x905f();
		obj.setErrorCode(Tran.byteToInt(GetBytes(index, 4)));
		obj.setnId(Tran.byteToLong(GetBytes(index, 8)));
		Message msg = handler.obtainMessage(36959, obj);
		handler.sendMessage(msg);
	}

	private void parseX9061(Index index) {
		x9061 obj = new x9061();
		// The letter id comes first, then the error code. This report reply goes to the
		// ScanPaopao_report screen.
		obj.setnLetterId(Tran.byteToLong(GetBytes(index, 8)));
		obj.setErrorCode(Tran.byteToInt(GetBytes(index, 4)));
		Message msg = handler.obtainMessage(36961, obj);
		handler.sendMessage(msg);
	}

	private void parseX9063(Index index) {
		x9063 obj = new x9063();
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		obj.setnLetterId(Tran.byteToLong(GetBytes(index, 8)));
		obj.setIsCollect(Tran.byteToInt(GetBytes(index, 4)));
		Message msg = handler.obtainMessage(36963, obj);
		handler.sendMessage(msg);
	}

	private void parseX9065(Index index) {
		// Reads result, key, version, description and time so the cursor reaches the tail. No
		// message is posted, so only the x9075 path below delivers version data.
		x9065 obj = new x9065();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		obj.setVersion(Tran.byteToString(GetBytes(index, Constant.VERSION_LENGTH)));
		obj.setDescribe(Tran.byteToString(GetBytes(index, Constant.VERSION_DESCRIBE_LENGTH)));
		obj.setNowtime(Tran.byteToInt(GetBytes(index, 4)));
	}

	/**
	 * 新版本检查
	 */
	private void parseX9075(Index index) {
		// Extends the 9065 layout with a share description, a type and a second version string. It
		// is posted as 36981 and routed by the handler to Start or to the main screen.
		x9075 obj = new x9075();
		obj.setResult(Tran.byteToInt(GetBytes(index, 4)));
		obj.setUkey(Tran.byteToLong(GetBytes(index, 8)));
		obj.setVersion(Tran.byteToString(GetBytes(index, Constant.VERSION_LENGTH)));
		obj.setDescribe(Tran.byteToString(GetBytes(index, Constant.VERSION_DESCRIBE_LENGTH)));
		obj.setNowtime(Tran.byteToInt(GetBytes(index, 4)));
		obj.setShareDesc(Tran.byteToString(GetBytes(index, Constant.SHAREDESC_MAX_LEN)));
		obj.setType(Tran.byteToInt(GetBytes(index, 4)));
		obj.setLastVersion(Tran.byteToString(GetBytes(index, Constant.VERSION_LENGTH)));
		Message msg = handler.obtainMessage(36981, obj);
		handler.sendMessage(msg);
	}
	
	private void parseXF003(Index index){
		xF003 obj= new xF003();
		// Login reply: 40-byte account and password fields and then the 8-byte key, mirroring the
		// xF002 request. It goes to UploadHeading or Login depending on registeredInt.
		obj.setSzAccountId(Tran.byteToString(GetBytes(index, 40)));
		obj.setSzPasswd(Tran.byteToString(GetBytes(index, 40)));
		obj.setuKey(Tran.byteToLong(GetBytes(index, 8)));
		System.out.println("parseXF003->uKey="+obj.getuKey());
		System.out.println("parseXF003->SzAccountId="+obj.getSzAccountId());
		Message msg = handler.obtainMessage(61443, obj);
		handler.sendMessage(msg);
	}
	
	/**
	 * Parses every packet in the receive buffer, starting at the cursor. It reads the 64-byte
	 * header in the same order writeHead wrote it, dispatches the body by cmd, then checks the
	 * 10-byte tail. If more bytes remain, it calls itself for the next packet. A bad head flag or
	 * an unknown cmd stops all parsing of this buffer.
	 */
	private void parse(Index index) {
		short headflag = Tran.byteToShort(GetBytes(index, 2));
		 // A mismatched head flag means the cursor is not at a frame start. Parsing stops, and any
		 // later packets in this receive are dropped.
		 if(headflag!=-1880){
		 System.out.println("数据头部出现错误 headflag="+headflag);
		 return;
		 }
		// The command is the only header field used for decoding. The routing fields that follow
		// are read only to move the cursor through the fixed header.
		short cmd = Tran.byteToShort(GetBytes(index, 2));
		int bNode = Tran.byteToInt(GetBytes(index, 4));
		short cbNode = Tran.byteToShort(GetBytes(index, 2));
		int gNode = Tran.byteToInt(GetBytes(index, 4));
		short cgNode = Tran.byteToShort(GetBytes(index, 2));
		int sSNode = Tran.byteToInt(GetBytes(index, 4));
		int sSKey = Tran.byteToInt(GetBytes(index, 4));
		int bsSNode = Tran.byteToInt(GetBytes(index, 4));
		int bsSKey = Tran.byteToInt(GetBytes(index, 4));
		int gcsSNode = Tran.byteToInt(GetBytes(index, 4));
		int bcsSNode = Tran.byteToInt(GetBytes(index, 4));
		int csSNode = Tran.byteToInt(GetBytes(index, 4));
		long uKey = Tran.byteToLong(GetBytes(index, 8));
		int authKey = Tran.byteToInt(GetBytes(index, 4));
		// data_len is printed but not used to skip the body. Each parseXxxx must consume exactly
		// its body's bytes, or the tail check below fails.
		int data_len = Tran.byteToInt(GetBytes(index, 4));
		int appclientNode = Tran.byteToInt(GetBytes(index, 4));

		// Adding 65536 turns the signed short into its unsigned value for hex printing. For
		// example -28671 + 65536 = 36865, printed as 9001.
		int h = 65536 + headflag;
		int c = 65536 + cmd;

		// Command -3 produces no log output. It also reads no body below, so it is a
		// header-and-tail frame only.
		if(cmd!=-3){
			System.out.println("headflag =" + Integer.toHexString(h).toUpperCase());
			System.out.println("cmd =" + Integer.toHexString(c).toUpperCase());
			System.out.println("uKey ="+uKey);
			System.out.println("data_len ="+data_len);
		}
				
		// Each case is the reply code as a signed short. For example -28667 + 65536 = 36869,
		// handled by parseX9005, which posts message 36869.
		switch (cmd) {
		case -28671:
			parseX9001(index);
			break;
		case -28669:
			parseX9003(index);
			break;
		case -28667:
			parseX9005(index);
			break;
		case -28665:
			parseX9007(index);
			break;
		case -28663:
			parseX9009(index);
			break;
		case -28661:
			parseX900b(index);
			break;
		case -28659:
			parseX900d(index);
			break;
		case -28657:
			parseX900f(index);
			break;
		case -28655:
			parseX9011(index);
			break;
		case -28653: // 获取评论列表
			parseX9013(index);
			break;
		case -28651:
			parseX9015(index);
			break;
		case -28649:
			parseX9017(index);
			break;
		case -28647: // 获取个人资料
			parseX9019(index);
			break;
		case -28645:
			parseX901b(index);
			break;
		case -28643:
			parseX901d(index);
			break;
		case -28641:
			parseX901f(index);
			break;
		case -28639:
			parseX9021(index);
			break;
		case -28637: // 获取道具列表
			parseX9023(index);
			break;
		case -28635:
			parseX9025(index);
			break;
		case -28631:
			parseX9029(index);
			break;
		case -28625:
			parseX902f(index);
			break;
		case -28623:
			parseX9031(index);
			break;
		case -28621:
			parseX9033(index);
			break;
		case -28619:
			parseX9035(index);
			break;
		case -28617:
			parseX9037(index);
			break;
		case -28615:
			parseX9039(index);
			break;
		case -28613: // 广告列表
			parseX903b(index);
			break;
		case -28611: // 卡卷列表
			parseX903d(index);
			break;
		case -4093: //登陆回调
			parseXF003(index);
			break;
		case -2: // 重新登录
			// The server asked for a new login. The session is marked lost and a login with the
			// saved credentials, or an anonymous one, starts in the background. No body is read,
			// so the tail check follows at once.
			haslog = false;
			SharedPreferences preferences = context.getSharedPreferences("tortatro",
					Context.MODE_PRIVATE);
			String UserName = preferences.getString("UserName", "");
			String Passwd = preferences.getString("Passwd", "");
			int UserType = preferences.getInt("UserType", -1);
			if (!UserName.equals("") && !Passwd.equals("") && UserType != -1) {
				System.out.println("自动登录");
				LoginToServer(UserName,Passwd, UserType, handler,true);
			}else{
				System.out.println("匿名登录");
				LoginToServer(Global.name, Global.psd, -1, handler, true);
			}
			break;
		case -28607:
			parseX9041(index);
			break;
		case -28605:
			parseX9043(index);
			break;
		case -28603:
			parseX9045(index);
			break;
		case -28601:
			parseX9047(index);
			break;
		case -28599:
			parseX9049(index);
			break;
		case -28591:
			parseX9051(index);
			break;
		case -28589:
			parseX9053(index);
			break;
		case -28587:
			parseX9055(index);
			break;
		case -28585:
			parseX9057(index);
			break;
		case -28583:
			parseX9059(index);
			break;
		case -28581:
			parseX905b(index);
			break;
		case -28579:
			parseX905d(index);
			break;
		case -28577:
			parseX905f(index);
			break;
		case -28575: // 泡泡举报
			parseX9061(index);
			break;
		case -28573:
			parseX9063(index);
			break;
		case -28571: // 检查版本
			parseX9065(index);
			break;
		case -28555: // 新版本检查
			parseX9075(index);
			break;
		case -28609: // 903f 推荐泡泡
			parseX903f(index);
			break;
		// These two commands carry no body that this client reads. The cursor is already at their
		// tail.
		case -28633:
		case -3:
			break;
		// An unknown command returns without reading the tail, because its body length is not
		// handled. The rest of this receive buffer is skipped.
		default:
			System.out.println("数据出现错误 cmd="+cmd);
			return ;
		}
		
		// The two checksum words of the tail are read to advance the cursor but are not verified.
		int checksum = Tran.byteToInt(GetBytes(index, 4));
		int checksum1 = Tran.byteToInt(GetBytes(index, 4));
		
		short tailflag = Tran.byteToShort(GetBytes(index, 2));
		int t = 65536 + tailflag;
		if(cmd!=-3){
			System.out.println("tailflag="+Integer.toHexString(t).toUpperCase()+" 解析完数据index位置： "+index.getIndex());
		}
		// A wrong tail flag means a parser consumed more or fewer bytes than the server sent. No
		// further packets are parsed, and the whole buffer is written out for inspection.
		if (tailflag != -30065) {
			System.out.println("数据尾部出现错误 tailflag="+tailflag);
			// Dumps all 1048576 bytes of pRecvBuffer, not only receiveLength, to errorLog.txt at
			// the external storage root. The file is replaced on each dump because
			// FileOutputStream opens it without append.
			File file = new File(Environment.getExternalStorageDirectory()+File.separator+"errorLog.txt");
			try {
				System.out.println("创建文件");
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file);
				try {
					fos.write(pRecvBuffer);
				} finally {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else {
			// Several frames can arrive in one exchange. The recursion continues at the next frame
			// until the cursor reaches the received length.
			if (index.getIndex() < receiveLength)
				parse(index);
		}
	}

	/**
	 * Writes the 64-byte header: two shorts, an int, a short, an int, a short, seven ints, the
	 * 8-byte key and three more ints (2+2+4+2+4+2+28+8+12 = 64). parse must read the same fields
	 * in the same order.
	 */
	public void writeHead(ByteArrayOutputStream bos) throws IOException {
		bos.write(Tran.shortToByte(header.getHeadflag()));
		bos.write(Tran.shortToByte(header.getCmd()));
		bos.write(Tran.intToByte(header.getbNode()));
		bos.write(Tran.shortToByte(header.getCbNode()));
		bos.write(Tran.intToByte(header.getgNode()));
		bos.write(Tran.shortToByte(header.getCgNode()));
		bos.write(Tran.intToByte(header.getsSNode()));
		bos.write(Tran.intToByte(header.getsSKey()));
		bos.write(Tran.intToByte(header.getBsSNode()));
		bos.write(Tran.intToByte(header.getBsSKey()));
		bos.write(Tran.intToByte(header.getGcsSNode()));
		bos.write(Tran.intToByte(header.getBcsSNode()));
		bos.write(Tran.intToByte(header.getCsSNode()));
		bos.write(Tran.longToByte(header.getuKey()));
		bos.write(Tran.intToByte(header.getAuthKey()));
		bos.write(Tran.intToByte(header.getData_len()));
		bos.write(Tran.intToByte(header.getnGameIndex()));
	}

	/**
	 * Writes the 10-byte tail, two 4-byte checksums and the 2-byte flag. Together with the header
	 * this is the 74 bytes subtracted in the send and receive logs.
	 */
	public void writeTail(ByteArrayOutputStream bos) throws IOException {
		bos.write(Tran.intToByte(tailer.getChecksum()));
		bos.write(Tran.intToByte(tailer.getChecksum1()));
		bos.write(Tran.shortToByte(tailer.getTailflag()));
	}

	/**
	 * Copies count bytes from the cursor and advances it. Every parser reads only through this
	 * method.
	 */
	private byte[] GetBytes(Index index, int count) {
		byte[] msg = new byte[count];
		int cycle = index.getIndex();
		// Out-of-range reads return an array of zeros and leave the cursor where it was, so later
		// fields decode as zero instead of throwing. The limit is the buffer size, not
		// receiveLength.
		if (cycle < 0 || cycle + count > pRecvBuffer.length)
			return msg;
		for (int i = 0; i < count; i++) {
			msg[i] = pRecvBuffer[cycle + i];
		}
		index.setIndex(cycle + count);
		return msg;
	}

	/**
	 * Limits a server-supplied entry count to what fits in a fixed-size list area. Negative counts
	 * become 0, and larger counts are cut to areaSize / itemSize using integer division. For
	 * example, a count of 50 with a 200-byte area and 16-byte items gives min(50, 12) = 12.
	 */
	private int limitCount(int count, int areaSize, int itemSize) {
		if (count < 0)
			return 0;
		return Math.min(count, areaSize / itemSize);
	}

	/**
	 * Uploads a local file through the native file service at Global.fileIP and the send port,
	 * under the current session key. The native return code is passed through unchanged.
	 */
	public int sendFile(long fileguid, String filePath) {
		byte[] mfilePath = Tran.StringToJNIByte(filePath);
		byte[] mfileIP = Tran.StringToJNIByte(Global.fileIP);
		return JNI.SendCloudFile(fileguid, global.uKey, mfilePath,
				mfileIP, Global.sendFilePort);
	}

	/**
	 * Downloads the file with the given guid to filePath, using the file-service address and the
	 * Global user credentials. The native result is returned unchanged.
	 */
	public int getFile(long fileguid, String filePath) {
		byte[] mfilePath = Tran.StringToJNIByte(filePath);
		byte[] mfileIP = Tran.StringToJNIByte(Global.fileIP);
		byte[] pUser = Tran.StringToJNIByte(Global.pUser);
		byte[] pPasswd = Tran.StringToJNIByte(Global.pPasswd);
		return JNI.GetCloudFile(fileguid, mfilePath, mfileIP,
				Global.getFilePort, pUser, pPasswd);
	}

	public int getFile(long fileguid, String directory, String name) {
		// Joins the directory and name with the platform separator. For example "cache" and
		// "a.jpg" become "cache/a.jpg" on Android.
		String filePath = directory + File.separator + name;
		return getFile(fileguid, filePath);
	}

	// ==========================system==================================
	public int disConnectToServer() {
		// Closes the connection held in nHandle. haslog is not changed here, so the SendThread
		// keeps trying to exchange.
		return JNI.DisConnectToServer(nHandle);
	}

	/**
	 * 初始化网络
	 */
	public int InitNet(String pPathName) {
		// Passes the path as a JNI byte array and treats only a return value of 0 as success.
		// LoginThread calls this with an empty path when no initialization has succeeded yet.
		byte[] pathname = Tran.StringToJNIByte(pPathName);
		int i = JNI.InitNet(pathname);
		// hasInit is never cleared, so after one successful initialization no later login
		// initializes again.
		if(i==0)
			hasInit = true;
		System.out.println("初始化网络  pPathName=" + pPathName + " return " + i);
		return i;
	}

	/**
	 * 此方法登录到服务器
	 */
	public void LoginToServer(String pUserName, String pPasswd, int userType,
			Handler handler) {
		// One-shot login for screens. It makes a single attempt and reports the result to the
		// given handler.
		LoginToServer(pUserName, pPasswd, userType, handler, false);
	}

	// 自动登陆
	public void LoginToServer(String pUserName, String pPasswd, int userType,
			Handler handler,boolean autoLogin) {
		// Each call starts a new LoginThread. With autoLogin set, that thread keeps retrying until
		// a login succeeds.
		new LoginThread(pUserName, pPasswd, userType, handler,autoLogin).start();
	}
	
	public boolean isLoginSucceed(){
		// Reflects only the latest login attempt. It reads false while an attempt is still
		// running.
		return LoginSucceed;
	}

}
