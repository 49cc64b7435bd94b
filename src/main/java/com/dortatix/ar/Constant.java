/*
 * Gathers the int status codes, byte lengths and message codes shared by the client. Each value is
 * a plain literal; nothing is computed. Values repeat across groups: SEND_FILE_HANDLE_ERROR
 * through SEND_FILE_BUFFER_READ_ERROR take -1 to -6, the same as FAILURE through ERROR_PWD.
 * GET_FILE_DOWNLOAD_ERROR is also -1, and FILE_HANDLE_NOT_FOUND is 0 like SUCCESS. So a returned
 * number maps to a single name only once it is known which operation produced it. Both file groups
 * likewise use 1 for finished and 2 for in progress.
 */
package com.dortatix.ar;

/**
 * Every member is a public static final int set to a literal, so its value is inlined into each
 * class that reads it; changing a number has no effect on those classes until they are recompiled.
 */
public final class Constant {

// 用户自定义异常
	// 执行成功
	public static final int SUCCESS = 0;
	// 失败
	public static final int FAILURE = -1;
	/**
	 * The general status codes run from 0 down to -11 with no gaps and no repeats, so the next
	 * free value in that sequence is -12.
	 */
	public static final int ERROR_ILLEGAL_CHAR = -2;
	
	/******************************用户*******************************/
	// 用户名长度
	public static final int USER_NAME_LENGTH = 64; 
	// 密码串长度
	public static final int PASSWORD_LENGTH = 64; 
	// 邮箱长度
	public static final int MAIL_MAX_LEN = 64;
	
	
	// 用户注册已存在
	public static final int ERROR_USER_EXISTS = -3;
	// 用户登录用户名或密码错误
	public static final int ERROR_USER_NOT_EXISTS = -4;
	// 验证码错误
	public static final int ERROR_IDENTIFYING_CODE = -5;
	// 登录密码错误
	public static final int ERROR_PWD = -6;
	// 该项不存在
	public static final int ERROR_NOT_EXISTS_ID = -7;
	// 重复添加
	public static final int ERROR_EXISTS_ID = -8;
	// 更新校验和重复
	public static final int ERROR_CHECKSUM = -9;
	// 未定义命令
	public static final int ERROR_UNDEF_COMMAND = -10;
	//读数据库字段错误
	public static final int ERROR_DB_READ = -11;
	
	
	
	/*****************************客户端*****************************/
	//发送文件到服务器句柄无效
	public static final int SEND_FILE_HANDLE_ERROR = -1;
	//发送文件到服务器连接服务器失败
	public static final int SEND_FILE_SOCKET_ERROR = -2;
	//发送文件到服务器数据缓冲错误
	public static final int SEND_FILE_BUFFER_ERROR = -3;
	//发送文件到服务器接收服务器信息错误
	public static final int SEND_FILE_BUFFER_RECV_ERROR = -4;
	//发送文件到服务器服务器拒绝接收
	public static final int SEND_FILE_BUFFER_REFRUSE_ERROR = -5;
	//发送文件到服务器读本地文件错误
	public static final int SEND_FILE_BUFFER_READ_ERROR = -6;
	//发送文件到服务器传送完毕
	public static final int SEND_FILE_BUFFER_OK = 1;
	//发送文件到服务器正在发送
	public static final int SEND_FILE_SEDING = 2;

	//文件在服务器上不存在或文件句柄无效
	public static final int FILE_HANDLE_NOT_FOUND = 0;
	//从服务器得到文件与服务器下载失败
	public static final int GET_FILE_DOWNLOAD_ERROR = -1;
	//从服务器得到文件与服务器登录失败
	public static final int GET_FILE_LOGIN_ERROR = -2;
	//文件下载完毕
	public static final int GET_FILE_DOWNLOAD_OK = 1;
	//从服务器得到文件正在下载
	public static final int GET_FILE_GETTING = 2;
	
	/***************协议保留字***************/
	//协议头的长度
	public static final int HEAD_INFO_LENGTH = 4096;
	//用户guid的长度
	public static final int GUID_LENGTH = 64;
	//关注项的长度
	public static final int ITEMSTRUCT_LENGTH = 20;
	//关注项的个数
	public static final int ITEM_COUNT = 10;
	//关注项的子关注项的个数
	public static final int ITEM_TEMPLATE_COUNT = 20;
	//关注项子关注项的字节长度
	public static final int ITEMTEMPLATESTRUCT_LENGTH = 96;
	//细体信函的长度
	public static final int THINLETTERSTRUCT_LENGTH = 796;
	//信函显内容长度
	public static final int TEXT_LENGTH = 512;
	//粗体信函的长度
	public static final int FATLETTERSTRUCT_LENGTH = 828;
	//客户端校验码
	public static final int CHECKSUM_LENGTH = 64;
	//21命令 长度
	public static final int X9000_LENGTH = 144;
	//22命令 长度
	public static final int X9002_LENGTH = 72;
	//24命令  长度
	public static final int X9004_LENGTH = 804;
	//26命令  长度
	public static final int X9006_LENGTH = 8;
	//28命令  长度
	public static final int X9008_LENGTH = 28;
	//30命令  长度
	public static final int X900a_LENGTH = 40;
	/**
	 * Each X...LENGTH value in this class is a multiple of 4, for example 56 here. The X names are
	 * not in strict order of their suffix, since X905e and X9050 come after X9064 further down.
	 */
	public static final int X900c_LENGTH = 56;
	//ID简单结构
	public static final int X900e_LENGTH = 16;
	//36命令  长度
	public static final int X9010_LENGTH = 576;
	//38命令  长度
	public static final int X9012_LENGTH = 28;
	//3a命令  长度
	public static final int X9014_LENGTH = 20;
	//3c命令  长度
	public static final int X9016_LENGTH = 504;
	//3e长度
	public static final int X9018_LENGTH = 8;
	//40命令长度 长度
	public static final int X901a_LENGTH = 520;
	/**
	 * The value 8 is shared by X9006, X9018, X901c, X9026, X9028, X9034, X9040, X9044 and X9064,
	 * so a size alone does not tell which of these constants produced it.
	 */
	public static final int X901c_LENGTH = 8;
	//ID简单结构
	public static final int X901e_LENGTH = 16;
	//VersionData结构长度
	public static final int VERSION_LENGTH = 32;
	//描述长度
	public static final int VERSION_DESCRIBE_LENGTH = 512;
	/**
	 * X9020 and X9022 both hold 12 but are separate constants, so one can change without the
	 * other.
	 */
	public static final int X9020_LENGTH = 12;
	//44命令  长度
	public static final int X9022_LENGTH = 12;
	public static final int X9024_LENGTH = 136;
	public static final int X9026_LENGTH = 8;
	//4c命令  长度
	public static final int X9028_LENGTH = 8;
	public static final int X902e_LENGTH = 72;
	public static final int X9030_LENGTH = 80;
	//50命令  长度
	public static final int X9032_LENGTH = 20;
	public static final int X9034_LENGTH = 8;
	public static final int X9036_LENGTH = 16;
	public static final int X9038_LENGTH = 16;
	//58命令   长度
	public static final int X903e_LENGTH = 32;
	//5a  长度
	public static final int X9040_LENGTH = 8;
	//5c命令 长度
	public static final int X9042_LENGTH = 140;
	//5e命令  长度
	public static final int X9044_LENGTH = 8;
	public static final int X9046_LENGTH = 16;
	public static final int X9048_LENGTH = 32;
	public static final int X9054_LENGTH = 16;
	//68命令  长度
	public static final int X9056_LENGTH = 12;
	public static final int X9058_LENGTH = 16;
	public static final int X905a_LENGTH = 16;
	public static final int X905c_LENGTH = 12;
	//72请求  长度
	public static final int X9060_LENGTH = 316;
	//74
	public static final int X9062_LENGTH = 16;
	//76长度
	public static final int X9064_LENGTH = 8;
	//70
	public static final int X905e_LENGTH = 16;
	//5b
	public static final int X9050_LENGTH = 16;
	//5d
	public static final int X9052_LENGTH = 16;
	//7d
	public static final int X9074_LENGTH = 12;
	//85
	public static final int X9085_LENGTH = 12;
	/**
	 * X903a and X903c hold 28, the same as X9008 and X9012.
	 */
	public static final int X903a_LENGTH = 28;
	public static final int X903c_LENGTH = 28;
	/**
	 * The only X constant whose suffix does not begin with 9.
	 */
	public static final int Xf002_LENGTH = 88;

	
	/**
	 * TIMEOUT through GETVERSION form a positive range, 4096 and 4101 to 4105, that cannot collide
	 * with the negative status codes. TIMEOUT has the same value as HEAD_INFO_LENGTH.
	 */
	public static final int TIMEOUT = 4096;
	public static final int DRAW = 4101;
    public static final int LOGIN = 4104;
    public static final int SENDPAOPAOOK = 4102;
    //获取动态库版本号
    public static final int GETVERSION = 4105;
    //断网命令
    public static final int NETWORKBREAK = 4103;

	
	//长度
	public static final int TOKENKEY_LENGTH = 64;	//TOKENKEY长度
	/**
	 * Different from IDENTIFYING_CODE_LENGTH below (200 against 64) despite the similar name.
	 */
	public static final int IDENTIFYCODELEN = 200;
	public static final int IDENTIFYING_CODE_LENGTH = 64;	//识别码长度
	public static final int VALID_CODE_LENGTH = 8;	//验证码长度
	public static final int NICK_NAME_LENGTH = 32;	// 用户别名长度
	public static final int CONTENT_NAME_LENGTH = 64;	// 标题长度
	public static final int KEYWORD_LENGTH = 20;	// 关键字长度
	public static final int TITLE_LENGTH = 64;	// 描述标题长度
	public static final int SIGN_LENGTH = 128;	// 签名补充长度
	public static final int CONTACT_WAY_LENGTH = 32;	// 联系方式长度
	public static final int COMMENT_LENGTH = 512;	// 评论长度
	public static final int CHAT_MAX_LEN = 128;	//聊天内容
	public static final int TOTALDAY_LEN = 30;	//优惠券有效天数
	public static final int REGION_MAX = 30;	//附近优惠券
	public static final int ADVERT_PAGE_MAX = 10;	//活动每页发送的最大内容
	public static final int ADVERT_REGIONNAME = 128;	//活动区域名字
	public static final int COUPON_REGIONNAME = 128;	//优惠券区域名字
	public static final int ADVICE_PAGE_MAX = 30;	//信息每页的页数
	public static final int COMPANY_NAME_LENGTH =64; //公司名称
	public static final int SELECT_ITEM_MAX=900; 	//最大关注
	public static final int RECHARGE_NODE=64; 	//充值节点
	public static final int RECHARGE_FILLTYPE=32; 	//充值通道
	public static final int RECHARGE_PAGE_MAX=20; 	//充值每页最大数
	public static final int USERINFO_PAGE_MAX=10; 	//帐户记录
	public static final int SHAREDESC_MAX_LEN=512; 	//分享描述长度
	public static final int COUPONSTRUCT_LENGTH=792;
	public static final int LOCATION_LENGTH=128; 	//地址
	public static final int EXLETTERSTRUCT_LENGTH=836;
	public static final int PUSHLETTERSTRUCT_LENGTH=840;
	public static final int LETTER_COUNT=20; 	//信函数
	/**
	 * Holds 128 like ADVERT_REGIONNAME, COUPON_REGIONNAME and LOCATION_LENGTH, but each is a
	 * separate constant, so editing one leaves the others unchanged.
	 */
	public static final int REGION_NAME=128; 
	public static final int REPORT_LETTER_MAX = 30; 	//最大信函数
	public static final int REPORT_LETTER_TEXT = 300; 	//信函文本长度
	public static final int IDENTIFYCOD_MAX = 20; 	//每次发送识别码的最大个数
	public static final int ADVERTSTRUCT_LENGTH = 1008; 	//活动结构长度
	public static final int COMMENT_COUNT = 10; 	//每个物品的最大评论数
	public static final int COMMENTSTRUCT_LENGTH = 584; 	//评论每条的长度
	public static final int JUDGEMENT_LENGTH = 512; 	//代金券评价长度

}
