/*
 * Runs the main screen, which shows nearby letters as floating bubble views twenty to a page, and
 * a search overlay whose results are shown and paged the same way. The first location fix calls
 * requestPaoPao, which asks nManger for page 0 of four lists: bubbles, adverts, coupons and
 * pushes. callBack appends each reply to its list in Global and calls toShow, which builds a page
 * only once all four hasGet flags are true. toShow and toShowSearch turn list entries into PaoPao
 * objects, place them with dispPosition and start image loads through downLoadRes. The Handler
 * runs draw() on Constant.DRAW, and background threads hand their results back to the UI thread
 * through it. Touches drag the current page, a tap opens the bubble under the finger, flings
 * change page, and the home button expands or collapses the five menu buttons.
 */
package com.tortatro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tortatro.Comm.CallBack;
import com.tortatro.Comm.Tran;
import com.tortatro.Comm.Utility;
import com.tortatro.NetModel.CouponStruct;
import com.tortatro.NetModel.Letter;
import com.tortatro.NetModel.x9008;
import com.tortatro.NetModel.x9009;
import com.tortatro.NetModel.x900c;
import com.tortatro.NetModel.x900d;
import com.tortatro.NetModel.x903a;
import com.tortatro.NetModel.x903b;
import com.tortatro.NetModel.x903c;
import com.tortatro.NetModel.x903d;
import com.tortatro.NetModel.x903e;
import com.tortatro.NetModel.x903f;
import com.tortatro.NetModel.x9075;
import com.dortatix.ar.Constant;
import com.dortatix.ar.JNI;
import com.dortatix.ar.NetWorkManger;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class TortaTro extends GestureListenerContext implements View.OnTouchListener, CallBack{
	
	/**
	 * Copied from global when requestPaoPao first runs and again by search and refresh. toShow and
	 * toShowSearch send follow-up page requests with these values, not with global's latest fix.
	 */
	public float Latitude = 0; 
	public float Longitude = 0; 
	public float Altitude = 0; 
	
	/**
	 * Bubble size in pixels. onCreate raises both to 200 when the screen is wider than 600 px.
	 * setPaoPao derives its inner image and text sizes from these, and the 123456 message uses
	 * PaopaoWidth for the video frame.
	 */
	private int PaopaoWidth = 150;
	private int PaopaoHeight = 150;
	
	/**
	 * Maps the name "bob" to the sound ID that onCreate loads. toScanPaopao plays it when a bubble
	 * is opened.
	 */
	private HashMap<String, Integer> soundMap=new HashMap<String, Integer>();
	private SoundPool soundPool;
	private DrawThread drawThread;
	
	private Global global = Global.getInstance();
	
	private GestureDetector detector = null;
	private Button Search;
	private Button Mycollect;
	private Button Sending;
	private Button Mypaopao;
	private Button Setting;
	private Button rightbButton;
	private Button leftButton;
	private Button home;
	private Button re = null;
	private Button deleteButton;
	private View inputMethodManagerView;
	private ImageView send_blink;//拖动发送动画
	
	private Button contentButton;//内容搜索
	private Button nameButton;
	private Button timeButton;
	private Button flip;
	private View datepicker;
	private ImageView rotate = null;
	
	private WheelView wheelMonth;
	private WheelView wheelYear;
	private WheelView wheelDay;//滑轮
	private int dayNum;//滑轮
	private EditText searchEditText;//搜索框
	
	/**
	 * Filled in onCreate in the order Search, Mycollect, Sending, Mypaopao, Setting. homeConEx
	 * walks these indices forward to expand the menu and backward to collapse it.
	 */
	private List<Button> buttons = new ArrayList<Button>();
	private NetWorkManger nManger = null;
	
	private AbsoluteLayout abs = null;
	private AbsoluteLayout promptLayout;
	private TextView pageindex = null;
	private ProgressBar pbar;

	/**
	 * The same request objects are reused for every call. Each get* method overwrites coordinates,
	 * ukey and page before handing the object to nManger. obj900c also keeps the time, type and
	 * keyword that onTouch set for the last search.
	 */
	private x900c obj900c = new x900c();
	private x9008 obj9008 = new x9008();
	private x903a obj903a = new x903a();
	private x903c obj903c = new x903c();
	private x903e obj903e = new x903e();
	
	/**
	 * Selects which list draw(), onTouchEvent and the paging methods work on. callBack switches to
	 * 1 when a search returns results, and refresh or returnToMainPage switch back to 0.
	 */
	private int looktype = 0;//0 首页模式 1 搜索模式
	
	/**
	 * Queues the request for one page of ordinary bubbles. The result is handled by callBack's
	 * 36873 branch, and hasGetPaoPao must be false for that branch to accept it.
	 */
	private void getPaoPao(float Longitude,float Latitude ,int page){
		obj9008.setLongitude(Longitude);
		obj9008.setLatitude(Latitude);
		obj9008.setUkey(global.uKey);//监听
		obj9008.setPage(page);//监听
		nManger.setData(obj9008,36872);
	}
	
	private void getAdvert(float Longitude,float Latitude ,int page){
		obj903a.setLongitude(Longitude);
		obj903a.setLatitude(Latitude);
		obj903a.setUkey(global.uKey);//监听
		obj903a.setPage(page);//监听
		nManger.setData(obj903a,36922);
	}
	private void getCoupon(float Longitude,float Latitude ,int page){
		obj903c.setLongitude(Longitude);
		obj903c.setLatitude(Latitude);
		obj903c.setUkey(global.uKey);//监听
		obj903c.setPage(page);//监听
		nManger.setData(obj903c,36924);
	}
	
	/**
	 * Same as the other list requests, except that the push request also carries a fixed type of
	 * 2.
	 */
	private void getPush(float Longitude,float Latitude ,int page){
		obj903e.setLongitude(Longitude);
		obj903e.setLatitude(Latitude);
		obj903e.setUkey(global.uKey);//监听
		obj903e.setPage(page);//监听
		obj903e.setType(2);
		nManger.setData(obj903e,36926);
	}

	/**
	 * The keyword, type and time range must already be on obj900c. The method shows the progress
	 * bar and closes the search overlay once the request is queued.
	 */
	private void getSearch(float Longitude,float Latitude ,int page){
		System.out.println("900c Longitude="+Longitude);
		System.out.println("900c Latitude="+Latitude);
		System.out.println("900c page="+page);
		System.out.println("900c Time="+obj900c.getTime());
		System.out.println("900c Timeend="+obj900c.getTimeend());
		System.out.println("900c Type="+obj900c.getType());
		System.out.println("900c Keyword="+obj900c.getKeyword());
		pbar.setVisibility(View.VISIBLE);
		obj900c.setLongitude(Longitude);
		obj900c.setLatitude(Latitude);
		obj900c.setUkey(global.uKey);//监听
		obj900c.setPage(page);//监听
		nManger.setData(obj900c,36876);
		removeSearch();
	}
	
	/**
	 * A page holds at most 20 bubbles. A reply whose count equals 20 is taken to mean more pages
	 * may follow, and any smaller count marks the last page of that list.
	 */
	private static final int SINGLEPAGESIZE = 20;//一页的大小
	private int swidth = 0 ;//屏幕宽度
	private int sheight = 0  ;//屏幕高度
	/**
	 * The four home lists share one pattern. Index is the next entry in the global list not yet
	 * turned into a bubble. Page is the next page to request, and a reply must carry this number
	 * to be accepted. LastCount is the size of the last reply. hasGet is true while no request for
	 * that list is outstanding.
	 */
	private int paopaoIndex;//泡泡当前请求到的位置
	private boolean hasGetPaoPao;//是否获取过泡泡
	private int paopaoPage;//泡泡的页数
	private int paopaoLastCount;//最后一次查询到的泡泡
	
	/**
	 * Bubbles built from search results. Page n holds the entries from (n-1)*20 to n*20-1, so
	 * earlier pages stay built and paging back only lowers searchShowPage.
	 */
	private List<PaoPao> SearchPaoPaos = new ArrayList<PaoPao>();
	private int SearchPage;//搜索的页数
	private int SearchIndex;//搜索的下标
	private int searchShowPage = 0;//显示的搜索的页数
	private int SearchLastCount;//最后一次搜索到的数量
	private boolean hasGetSearch;//是否搜索到数据
	
	private int advertIndex;//广告的下标
	private boolean hasGetAdvert;//是否获取过广告
	private int advertPage;//广告的页数
	private int advertLastCount;//最后一次查询到的广告数量
	
	private int couponIndex;//优惠劵的下标
	private boolean hasGetCoupon;//是否获取过优惠劵
	private int couponPage;//优惠券的页数
	private int couponLastCount;//最后一次查询到的优惠券数量
	
	private int pushIndex;//推送的下标
	private boolean hasGetPush;//是否获取过推送
	private int pushPage = 0;//推送的页数
	private int pushLastCount;//最后一次查询到的推送数量
	
	/**
	 * 1-based number of the page on screen, where 0 means nothing has been built yet. showPaoPaos
	 * keeps every bubble built so far in page order.
	 */
	private int showPage = 0;//现在显示的页数
	private List<PaoPao> showPaoPaos = new ArrayList<PaoPao>();//当前显示的泡泡
	FrameLayout mainLayout = null;
	View searchView = null;
	
	LayoutInflater inflater = null;
	View searchViewTop = null;
	
	/**
	 * The date picked on the wheels. search() leaves searchMonth in the range 1 to 12.
	 */
	private int searchYear;
	private int searchMonth;
	private int searchDay;
	/**
	 * timeFlag is true while the date picker is open and turns the search into a date search.
	 * contentFlag records which of the content and name buttons is selected. contentSearch and
	 * userSearch pick search type 1 or 2. homeCanClick is false while the home rotate animation
	 * runs.
	 */
	private boolean timeFlag = false;
	private boolean contentFlag = true;
	private boolean contentSearch = true;
	private boolean userSearch;
	private boolean homeCanClick = true;
	
	/**
	 * stop is set to 1 on the first back press and stopTime records when. A second press within 5
	 * s exits the app.
	 */
	private byte stop;
	private long stopTime;
	private int firstYear;//年份滚轮的第一年
	
	private InputMethodManager inputMethodManager = null;

	private int buttonindex = 0;
	private boolean menuisshow = false;
	
	private Bitmap paopaoBitmap = null;
	private Bitmap download = null;
	private Bitmap paopao_audioBitmap = null;
	private Bitmap paopao_textBitmap = null;
	
	/**
	 * Set by the first location fix. LocationThread polls it to decide whether to warn that no
	 * location arrived.
	 */
	private boolean hasRequestPaoPao = false;
	private LocationClient mLocationClient =null;
	
	private boolean forceUpgrade;
	
	private String parent = null;
	
	private Button mask_know = null;
	private View mask_View;
	
	/**
	 * prompt_fail means the guide prompt was asked for before the first bubble reply. callBack
	 * shows it once that reply arrives.
	 */
	private boolean prompt = false;//引导界面是否已经显示
	private boolean prompt_fail = false;//引导界面初始化失败
	
	private SharedPreferences preferences;
	
	/**
	 * Both flags are stored in the "tortatro" preferences. They control the first-open hint passed
	 * to ScanPaopao and the blinking send hint.
	 */
	private boolean is_first_open_Paopao = false;//第一次打开泡泡
	private boolean is_open_menu = true;//第一次打开发送菜单
	
	/**
	 * True while no guide prompt is on screen. showPrompt clears it and removePrompt sets it back.
	 */
	private boolean isClosePrompt = true;
	
	/**
	 * nManger is obtained before the location listener is registered because the listener calls
	 * requestPaoPao, which sends through nManger. Everything from the listener setup to the
	 * DrawThread start runs once, when the activity is created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		nManger = global.getNetWorkManger(this);
		mLocationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);		//是否打开gps
		option.setCoorType("bd09ll");     //设置返回值的坐标类型。
		option.setPriority(2); //设置定位优先级
		option.setAddrType("all");      //设置地址信息，仅设置为“all”时有地址信息，默认无地址信息
		option.setProdName("locSDKDemo3"); //设置产品线名称
		// With a 10 s scan span the listener keeps firing. Later fixes only refresh
		// global.Latitude and global.Longitude, because hasRequestPaoPao lets only the first fix
		// request bubbles.
		option.setScanSpan(10000);      //设置定时定位的时间间隔。单位ms 
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			
			@Override
			public void onReceivePoi(BDLocation location) {
			}
			
			@Override
			public void onReceiveLocation(BDLocation location) {
				// A null location is only logged and does not count as a first fix.
				if (location == null) {
					Log.e("location", ""+location);
				}else{
					double getLocLat = location.getLatitude();
					double getLocLon =  location.getLongitude();
					global.Latitude = (float)getLocLat;
					global.Longitude = (float)getLocLon;
					System.out.println("纬度:"+getLocLat);
					System.out.println("经度:"+getLocLon);
					StringBuffer sb = new StringBuffer(256);
					// The buffer built here is only printed. The one lasting effect of this branch
					// chain is that type 161 stores the address in global.address.
					if (location.getLocType() == 61){
						sb.append("\nspeed : ");
						sb.append(location.getSpeed());
						sb.append("\nsatellite : ");
						sb.append(location.getSatelliteNumber());
					} else if (location.getLocType() == 161){
						sb.append("\n省：");
						sb.append(location.getProvince());
						sb.append("\n市：");
						sb.append(location.getCity());
						sb.append("\n区/县：");
						sb.append(location.getDistrict());
						sb.append("\naddr : ");
						sb.append(location.getAddrStr());
						global.address = location.getAddrStr();
					} 
					sb.append("\nsdk version : ");
					sb.append(mLocationClient.getVersion());
					// The assignments inside the call also copy the fix into this activity's
					// Longitude and Latitude, which later page requests reuse.
					if (hasRequestPaoPao == false) {
						requestPaoPao(Longitude=global.Longitude,Latitude=global.Latitude);
					}
					hasRequestPaoPao = true;
					System.out.println("地址："+sb);
				} 
			}
		});
		
		if (mLocationClient != null) {
			Log.e("定位", "开始定位");
			mLocationClient.start();
			// LocationThread waits up to 60 s for the first fix and then posts message 39064 to
			// show a warning.
			LocationThread locationThread = new LocationThread();
			locationThread.start();
			
			// A missing "log" extra counts as logged in, so the login timeout check below is
			// skipped.
			isLogin = getIntent().getBooleanExtra("log", true);
			parent = getIntent().getStringExtra("parentActivity");
			
			preferences = getSharedPreferences("tortatro", MODE_PRIVATE);
			// is_open_menu stays false until the user opens a menu entry. is_first_open_Paopao
			// stays true until the first bubble is tapped.
			is_open_menu = preferences.getBoolean("is_open_menu", false);
			is_first_open_Paopao = preferences.getBoolean("is_first_open_Paopao", true);
			
			System.out.println("getBooleanExtra log="+isLogin);
			// The TimerTask runs on the timer's own thread, so it reports a failed login through
			// handler's TIMEOUT message instead of touching views. The check happens 25 s after
			// creation.
			if (!isLogin) {
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						isLogin = nManger.isLoginSucceed();
						if (!isLogin) {
							handler.sendEmptyMessage(Constant.TIMEOUT);
						}
					}
				},25 * 1000);
			}
			
			inputMethodManagerView = getWindow().peekDecorView();
			// Up to 3 sounds can play at once, on the music stream that the volume keys in
			// onKeyDown adjust.
			soundPool = new SoundPool(3,AudioManager.STREAM_MUSIC, 0);
			soundMap.put("bob", soundPool.load(this,R.raw.bob, 1));
			global.tortaTro = this;
			inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inflater = getLayoutInflater();
			mainLayout = (FrameLayout)findViewById(R.id.mainroot);
			pageindex = (TextView) findViewById(R.id.pageindex);
			pbar = (ProgressBar) findViewById(R.id.pbar);
			detector = new GestureDetector(this);
			abs = (AbsoluteLayout)findViewById(R.id.abs);
			promptLayout = (AbsoluteLayout)findViewById(R.id.prompt);
			Search = (Button)findViewById(R.id.search);
			Mycollect = (Button)findViewById(R.id.mycollect);
			Sending = (Button)findViewById(R.id.sending);
			Mypaopao = (Button)findViewById(R.id.mypaopao);
			Setting = (Button)findViewById(R.id.setting);
			home = (Button)findViewById(R.id.home);
			send_blink = (ImageView)findViewById(R.id.send_blink);
			rotate = (ImageView)findViewById(R.id.rotate);
			
			buttons.add(Search);
			buttons.add(Mycollect);
			buttons.add(Sending);
			buttons.add(Mypaopao);
			buttons.add(Setting);
			
			flip = (Button) findViewById(R.id.flip);
			re = (Button)findViewById(R.id.re);
			flip.setOnTouchListener(this);
			re.setOnTouchListener(this);
			Search.setOnTouchListener(this);
			Mycollect.setOnTouchListener(this);
			Sending.setOnTouchListener(this);
			Mypaopao.setOnTouchListener(this);
			Setting.setOnTouchListener(this);
			home.setOnTouchListener(this);
			Display display = getWindowManager().getDefaultDisplay(); 
			// Screen size feeds dispPosition's placement grid and showPrompt's position. It is
			// also stored in Global.
			swidth = display.getWidth();
			sheight = display.getHeight();
			global.screenHeight = sheight; 
			global.screenWidth = swidth ;
			if (swidth > 600) {
				PaopaoWidth = 200;
				PaopaoHeight = 200;
			}
			// Half of paopaoBitmap's width is the hit radius used in onTouchEvent. The download
			// bitmap's size sets the initial size of advert and coupon bubbles.
			paopaoBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.paopao);
			
			download =BitmapFactory.decodeResource(this.getResources(), R.drawable.download);
			paopao_audioBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.paopao_audio);
			paopao_textBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.paopao_text);
			// The thread is given the handler. Every Constant.DRAW message that reaches handler
			// redraws the current page.
			drawThread = new DrawThread(handler);
			drawThread.start();
			System.out.println("开启服务");
			// Coming from the help screen shows the mask overlay first. Dismissing it with
			// mask_know leads on to the guide prompt.
			if(parent!=null&&parent.equals("help")){
				mask_makeView();
			}
		}
	}
 
	/**
	 * 请求泡泡
	 * @param Longitude 经度
	 * @param Latitude 纬度
	 */
	public void requestPaoPao(float Longitude,float Latitude){
		// All four flags start false and each request clears nothing, so toShow builds page 1 only
		// after a reply or a timeout for all four has reached callBack.
		getPaoPao(Longitude, Latitude,0);
		getAdvert(Longitude, Latitude,0);
		getCoupon(Longitude, Latitude,0);
		getPush(Longitude, Latitude,0);
	}
	
	/**
	 * Gestures go to detector first so that onFling can page. On ACTION_UP the finger position is
	 * then hit-tested against the bubbles of the visible page.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		removePrompt();
		// downX and downY keep the press point for the tap test. oldx and oldy are moved on every
		// ACTION_MOVE.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			oldx = event.getX();
			oldy = event.getY();
			downX =  oldx;
			downY =  oldy;
		}else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// A drag first collapses the menu. Each visible bubble is then shifted by the finger's
			// movement since the last event. Only x and y move, while ox, oy, targetX and targetY
			// stay, so draw() keeps steering a dragged bubble toward its old targets.
			homeConEx(true);
			float tempx = oldx - event.getX();
			float tempy = oldy - event.getY();
			if (looktype == 0 && showPage != 0) {
				// Example: showPage 2 with 33 bubbles built gives showStart 20 and count 13, so po
				// is 13 and bubbles 20 to 32 move.
				int showStart = (showPage - 1) * SINGLEPAGESIZE;
				int count = showPaoPaos.size() - showStart;
				int po;
				if (count >= SINGLEPAGESIZE) {
					po = SINGLEPAGESIZE;
				}else{
					po = count;
				}
				for (int i = showStart ; i < showStart + po ; i++) {
						PaoPao paoPao = showPaoPaos.get(i);
						paoPao.x = paoPao.x -tempx;
						paoPao.y = paoPao.y -tempy;
				}
			}else if(looktype == 1 && searchShowPage != 0){
				int showStart = (searchShowPage-1) * SINGLEPAGESIZE;
				int count = SearchPaoPaos.size() - showStart;
				for (int i = showStart ; i < showStart + (count >= SINGLEPAGESIZE ? SINGLEPAGESIZE : count) ; i++) {
					PaoPao  paoPao = SearchPaoPaos.get(i);
					paoPao.x = paoPao.x -tempx;
					paoPao.y = paoPao.y -tempy;
				}
			}
				
			oldx = event.getX();
			oldy = event.getY();
			
		}else if (event.getAction() == MotionEvent.ACTION_UP) {//如果点击位置大于5个像素，则不执行点击事件
			float x = event.getX();
			float y = event.getY();

			// A release within 5 px of the press on both axes counts as a tap. For example, a move
			// of (3, 4) is a tap, while (6, 0) returns early as a drag.
			if((int)x == (int)downX && (int)y == (int)downY){
			
			}else if(Math.abs(x - downX)>5||Math.abs(y - downY)>5){
				System.out.println("点击超范围  x差距="+Math.abs(x - downX)+" y差距="+Math.abs(y - downY));
				return super.onTouchEvent(event); 
			}
			
			// Ordinary, push and search bubbles use a circle of radius r centred at (x + r, y +
			// r). Advert and coupon bubbles, types 1 and 2, use their width-by-height rectangle
			// instead, since the image handler can resize them.
			float r = paopaoBitmap.getWidth()/2 ;
			
			if (looktype == 0 && showPage != 0) {
				int showStart = (showPage-1) * SINGLEPAGESIZE;
				int count = showPaoPaos.size() - showStart;
				for (int i = showStart ; i < showStart + (count >= SINGLEPAGESIZE ? SINGLEPAGESIZE : count) ; i++) {
					try {
						PaoPao  paoPao = showPaoPaos.get(i);
						float px = paoPao.x + r;
						float py = paoPao.y + r;
						if(paoPao != null){
							if(paoPao.type == 1 ||paoPao.type == 2){
								if (x > paoPao.x && x < paoPao.x + paoPao.width && y > paoPao.y && y < paoPao.y + paoPao.height) {
									toScanPaopao(paoPao);
									// Only the first hit in list order opens, even where bubbles
									// overlap.
									break;
								}
							}else {
								double d = Math.sqrt((px - x) * (px - x) + (py - y) * (py - y));
								if(d < r){
									toScanPaopao(paoPao);
									break;
								}
							}
						}

					} catch (Exception e) {}
				}
			}else if (looktype == 1 && searchShowPage != 0) {
				int showStart = (searchShowPage-1) * SINGLEPAGESIZE;
				int count = SearchPaoPaos.size() - showStart;
				for (int i = showStart ; i < showStart + (count >= SINGLEPAGESIZE ? SINGLEPAGESIZE : count) ; i++) {
					try {
						PaoPao  paoPao = SearchPaoPaos.get(i);	
						if (paoPao != null) {	
							float px = paoPao.x + r;
							float py = paoPao.y + r;
							double d = Math.sqrt((px - x) * (px - x) + (py - y) * (py - y));
							if(d < r){
								toScanPaopao(paoPao);
								break;
							}
						}
					} catch (Exception e) {
					}
				}
			}
		}
		return super.onTouchEvent(event); 
	}

	/**
	 * 跳转到扫描泡泡
	 * @param paoPao 点击的泡泡
	 */
	private void toScanPaopao(PaoPao paoPao) {
		// Passes the bubble's list index and type to ScanPaopao. The first-open flag is sent as
		// true once and then cleared in both the preferences and the field, so later opens send
		// false.
		Intent intent = new Intent(TortaTro.this,ScanPaopao.class);
		intent.putExtra("index", paoPao.index);
		intent.putExtra("type",paoPao.type);
		if (is_first_open_Paopao) {
			intent.putExtra("isFirstOpen", true);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("is_first_open_Paopao", false);
			editor.commit();
			is_first_open_Paopao = false;
		}else{
			intent.putExtra("isFirstOpen", false);
		}
		intent.putExtra("parentActivity", "TortaTro");
		soundPool.play(soundMap.get("bob"), 1, 1, 1, 0, 1);
		startActivity(intent);
		overridePendingTransition(R.anim.buttom_in,R.anim.notmove);
	}
	
	/**
	 * Handles the menu buttons, the search overlay controls and the mask. Actions run on
	 * ACTION_UP. ACTION_DOWN only changes button backgrounds. Returning false otherwise lets the
	 * buttons' normal handling go on.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		removePrompt();
		// Returning true consumes touches on the search overlay and mask backgrounds, so they do
		// not fall through to the bubbles underneath.
		if (v == searchView) {
			return true;
		}
		if (v == mask_View) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (v != timeButton && v != contentButton && v != nameButton && v != mask_know) {
				Utility.setDrawable(v, event);
			}
			if (v == leftButton) {
				removeSearch();
			}else if(v == mask_know){
				// Dismissing the mask removes it and shows the guide prompt once. mask_prompt
				// defers the prompt if bubbles have not arrived yet.
				mainLayout.removeView(mask_View);
				mask_View = null;
				if(prompt==false){
					mask_prompt();
					prompt = true;
				}
			}else if(v == rightbButton){
				//搜索
				System.out.println("点击搜索");
				String keyWord = searchEditText.getText().toString();
				// The 19 limit applies to the byte length from Tran.StringToByte, so characters
				// that encode to several bytes use up the limit faster.
				int keywordLength = Tran.StringToByte(keyWord).length;
				System.out.println("keywordLength="+keywordLength);
				if(keywordLength>19)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(this); 
					builder.setMessage("搜索内容过长！");
					builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
					return false;
				}
				
				// A new search starts from page 0 with empty result lists, both local and global,
				// so older results cannot mix into the new pages.
				SearchPage = 0;
				SearchIndex = 0;
				SearchLastCount = 0;
				
				hasGetSearch = false;
				SearchPaoPaos.clear();
				global.SearchPaoPaoList.clear();
				searchShowPage = 0;
				SearchPage = 0;
				obj900c.setTime(0);
				obj900c.setTimeend(0);
				obj900c.setType(0);
				// The deprecated Date constructor takes the year minus 1900 and a 0-based month,
				// hence the offsets on the 1-based wheel values. The range runs from local
				// midnight of the chosen day for 86400 seconds.
				if (timeFlag) {
					System.out.println("year="+(searchYear-1900));
					System.out.println("month="+(searchMonth - 1));
					System.out.println("day="+searchDay);
					Date startDate = new Date ( searchYear - 1900,searchMonth - 1,searchDay);
					long starttime = startDate.getTime();
					System.out.println("starttime="+starttime);
					// Milliseconds are reduced to whole seconds before being narrowed to int for
					// the request.
					starttime = starttime /1000; 
					System.out.println("starttime="+starttime);
					System.out.println("startDate.toString="+startDate.toString());
					obj900c.setTime((int)starttime);
					obj900c.setTimeend(obj900c.getTime()+86400);//一天的秒距
				}else{
					// A keyword is required only when no date is chosen. A date search may have an
					// empty keyword.
					if (keyWord == null || keyWord.equals("")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(this); 
						builder.setMessage("请输入搜索内容！");
						builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.create().show();
						return false;
					}
				}
				// Type 1 searches content and type 2 searches by user. The two flags are set
				// together by the content and name buttons.
				if (contentSearch) {
					obj900c.setType(1);
				}else if(userSearch){
					obj900c.setType(2);
				}
				
				obj900c.setKeyword(searchEditText.getText().toString());
				
				// The search uses the latest fix stored in global, and the copy here is also what
				// toShowSearch reuses for later pages.
				Longitude = global.Longitude;
				Latitude = global.Latitude;
				
				getSearch(Longitude,Latitude,SearchPage);
				
			}else if(v == deleteButton ){//删除搜索内容
				searchEditText.setText("");
			}else if(v == timeButton){//时间搜索
				// Opening the date picker hides the keyboard first. Closing it resets the time
				// button's background, and with timeFlag false the next search falls back to
				// keyword-only.
				if (!timeFlag) {
					if (inputMethodManagerView != null) {
						inputMethodManager.hideSoftInputFromWindow(inputMethodManagerView.getWindowToken(), 0);
					}	
					datepicker.setVisibility(View.VISIBLE);
					Animation animation = AnimationUtils.loadAnimation(this, R.anim.buttom_in);
					datepicker.startAnimation(animation);
					timeFlag = true;
				}else{
					datepicker.setVisibility(View.GONE);
					Animation animation = AnimationUtils.loadAnimation(this, R.anim.buttom_out);
					datepicker.startAnimation(animation);
					timeButton.setBackgroundResource(R.drawable.login_button_down);
					timeFlag = false;
				}

			}else if (v == contentButton) {
				// contentFlag is true while content search is selected. Tapping the button that is
				// already selected changes nothing.
				if (contentFlag==true) {
					//什么都不要干
				}else {
					nameButton.setBackgroundResource(R.drawable.login_button_down);
					contentFlag = true;
					contentSearch = true;
					userSearch = false;
				}
				
			}else if (v == nameButton) {
				// The name button selects user search only when content search is selected.
				// Tapping it again leaves the state unchanged.
				if (contentFlag==true) {
					contentButton.setBackgroundResource(R.drawable.login_button_down);
					contentFlag = false;
					userSearch = true;
					contentSearch = false;
				}else {
					//什么都不要干
				}
				
			}else if(v.getId() == R.id.search){
				// Each menu entry first records that the menu has been used. Collect, Sending and
				// MyPaopao go through Login when not logged in, passing the target in "to".
				open_menu_flag();//修改打开菜单标记
				
				homeConEx(true);
				search();
				
			}else if(v.getId() == R.id.mycollect){
				open_menu_flag();//修改打开菜单标记
				
				if (!global.hasLogin) {
					Intent intent = new Intent(this,Login.class);
					intent.putExtra("to","collect");
					intent.putExtra("back","TortaTro");
					startActivity(intent);
				}else{
					Intent intent = new Intent(this,Collect.class);
					startActivity(intent);
				}
				overridePendingTransition(R.anim.buttom_in, R.anim.notmove);
			}else if(v.getId() == R.id.sending){
				open_menu_flag();//修改打开菜单标记
				
				if (!global.hasLogin) {
					Intent intent = new Intent(this,Login.class);
					intent.putExtra("to","SendPaopao");
					startActivity(intent);
					overridePendingTransition(R.anim.buttom_in, R.anim.notmove);
				}else{
					
					Intent intent = new Intent(this,SendPaopao.class);
					startActivity(intent);
					overridePendingTransition(R.anim.buttom_in, R.anim.notmove);
				}
			}else if(v.getId() == R.id.mypaopao){
				open_menu_flag();//修改打开菜单标记
				
				if (!global.hasLogin) {
					Intent intent = new Intent(this,Login.class);
					intent.putExtra("to","MyPaopao");
					intent.putExtra("back","TortaTro");
					startActivity(intent);
				}else{
					
					Intent intent = new Intent(this,MyPaopao.class);
					startActivity(intent);
				}
				overridePendingTransition(R.anim.buttom_in, R.anim.notmove);
			}else if(v.getId() == R.id.setting){
				open_menu_flag();//修改打开菜单标记
				
				Intent intent = new Intent(this,Set.class);
				startActivity(intent);
				overridePendingTransition(R.anim.buttom_in, R.anim.notmove);
			}else if(v.getId() == R.id.flip){
				getNextPage();
			}else if(v.getId() == R.id.re){
				refresh();
			}else if(v.getId() == R.id.home){
				homeConEx(false);
			}
		}else if(event.getAction() == MotionEvent.ACTION_DOWN){
			if (v != timeButton && v != contentButton && v != nameButton && v != mask_know) {
				Utility.setDrawable(v, event);
			}
			if (v == timeButton) {
				timeButton.setBackgroundResource(R.drawable.login_button_normal);
			}else if (v == contentButton) {
				contentButton.setBackgroundResource(R.drawable.login_button_normal);
			}else if (v == nameButton) {
				nameButton.setBackgroundResource(R.drawable.login_button_normal);
			}
		}	
		return false;
	}

	/**
	 * 刷新显示
	 */
	private void refresh() {
		// In search mode this only switches back to the home page already held. Otherwise it
		// reloads from page 0, but only when no list request is outstanding and a non-zero
		// location is known, which stops a second refresh while one is in flight.
		if (looktype == 1) {
			re.setBackgroundResource(R.drawable.re);
			looktype = 0;
			pageindex.setText("第"+showPage+"页");
		}else{
			
			if(hasGetAdvert && hasGetCoupon && hasGetPush && hasGetPaoPao){
				
				Longitude = global.Longitude;
				Latitude = global.Latitude;
				if (Longitude != 0 && Latitude != 0){
					pageindex.setText("");
					pbar.setVisibility(View.VISIBLE);
					advertPage = 0;
					advertLastCount = 0;
					advertIndex = 0;
					hasGetAdvert = false;
					couponPage = 0;
					couponLastCount = 0;
					couponIndex = 0;
					hasGetCoupon = false;
					pushPage = 0;
					pushLastCount = 0;
					pushIndex = 0;
					hasGetPush = false;
					paopaoPage = 0;
					paopaoLastCount = 0;
					paopaoIndex = 0;
					hasGetPaoPao = false;
					// Everything derived from the old lists is dropped so that toShow rebuilds
					// page 1 from the fresh replies.
					showPage = 0;
					showPaoPaos.clear();
					global.advertList.clear();
					global.couponList.clear();
					global.paopaoList.clear();
					global.pushList.clear();
					requestPaoPao(Longitude,Latitude);
				}		
			}
		}
	}
	
	//点击home按钮展开和收缩
	private void homeConEx(boolean close){
		// With close set, the menu is only collapsed, and only if it is open. Without it, the menu
		// toggles. homeCanClick blocks new toggles while the rotate animation runs.
		if (homeCanClick) {
			Animation animation ; 
			if (!close) {
				if (!menuisshow) {
					animation = AnimationUtils.loadAnimation(this, R.anim.rotex);
					// The blinking send hint shows when the menu is expanded before any menu entry
					// has been used.
					if (!is_open_menu) {
						showSend_blink();
					}
				} else{
					if (send_blink != null) {
						send_blink.setVisibility(View.GONE);
					}
					animation = AnimationUtils.loadAnimation(this, R.anim.rotcon);
				}
			}else{
				if (send_blink != null) {
					send_blink.setVisibility(View.GONE);
				}
				if (!menuisshow) {
					return;
				}
				animation = AnimationUtils.loadAnimation(this, R.anim.rotcon);
			}
			animation.setAnimationListener(new AAnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					homeCanClick =false;
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					homeCanClick = true;
				}
			});
			rotate.startAnimation(animation);
			// The worker posts one 12345 message per button, 100 ms apart. arg1 is the index and
			// arg2 is 0 to expand or 1 to collapse. With five buttons, menuisshow flips only after
			// about 500 ms, which can be after the rotate animation has ended.
			new Thread(){
				
				public void run() {
					if (!menuisshow) {
						buttonindex = 0;
						
						while(buttonindex < buttons.size()){
							Message msg=handler.obtainMessage();//定义一个Message对象，用来存放消息的对象
							msg.what=12345;
							msg.arg1 = buttonindex;
							msg.arg2 = 0;
							handler.sendMessage(msg);
							buttonindex++;
							try {
								sleep(100);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						buttonindex = buttons.size() - 1;
						menuisshow = true;
					}else{
						buttonindex = buttons.size() - 1;
						while(buttonindex >= 0){
							Message msg=handler.obtainMessage();//定义一个Message对象，用来存放消息的对象
							msg.what=12345;
							msg.arg1 = buttonindex;
							msg.arg2 = 1;
							handler.sendMessage(msg);
							buttonindex--;
							try {
								sleep(100);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						buttonindex = 0;
						menuisshow = false;
					}
				};
			}.start();
		}
	}

	/**
	 * 发送泡泡之后泡泡立即显示
	 * @param letter 刚发的泡泡
	 */
	public void sendToShow(Letter letter) {
		// The new letter goes to the front of paopaoList, and the home view is rebuilt from page
		// 1. If a list request is outstanding, toShow builds nothing, so the screen stays empty
		// until that reply arrives.
		if(letter == null){
			return;
		}
		global.paopaoList.add(0,letter); 
		
		showPage=0;
		advertIndex=0;
		couponIndex=0;
		pushIndex=0;
		paopaoIndex=0;
		showPaoPaos.clear();
		toShow(0);
	}
	
	/**
	 * 删除泡泡之后回到首页，从第一页重新显示（列表里已没有删除的泡泡）
	 */
	public void returnToMainPage() {
		// Also leaves search mode. The global lists are kept and only the bubbles built from them
		// are rebuilt.
		if (looktype == 1) {
			re.setBackgroundResource(R.drawable.re);
			looktype = 0;
		}
		showPage=0;
		advertIndex=0;
		couponIndex=0;
		pushIndex=0;
		paopaoIndex=0;
		showPaoPaos.clear();
		toShow(0);
	}
	
	private void search(){
		// A fresh overlay is inflated on every open and reset to content search with the date
		// picker closed.
		timeFlag = false;
		contentFlag = true;
		contentSearch = true;
		userSearch = false;
		searchView = inflater.inflate(R.layout.seach, null);
		searchView.setOnTouchListener(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		mainLayout.addView(searchView, params);
		searchViewTop = searchView.findViewById(R.id.search);
		leftButton = (Button)(searchView.findViewById(R.id.search_leftbutton));
		leftButton.setOnTouchListener(this);
		
		rightbButton = (Button)(searchView.findViewById(R.id.search_rightbutton));
		rightbButton.setOnTouchListener(this);
		
		searchEditText = (EditText) searchView.findViewById(R.id.searchEdit);
		deleteButton = (Button)searchView.findViewById(R.id.searchDelete);
		deleteButton.setOnTouchListener(this);
		timeButton = (Button) searchView.findViewById(R.id.timeSearch);
		timeButton.setOnTouchListener(this);
		contentButton = (Button) searchView.findViewById(R.id.contentSearch);
		contentButton.setBackgroundResource(R.drawable.login_button_normal);
		contentButton.setOnTouchListener(this);
		nameButton = (Button) searchView.findViewById(R.id.nameSearch);
		nameButton.setOnTouchListener(this);
		//滚轮
		Calendar ca = Calendar.getInstance();
		// The wheels start at today's date. The year wheel lists the current year and the ten
		// before it.
		searchYear = ca.get(Calendar.YEAR);
		searchMonth = ca.get(Calendar.MONTH);
		searchDay = ca.get(Calendar.DATE);
		
		firstYear = searchYear - 10;
		wheelYear = (WheelView) findViewById(R.id.searchYear);
		wheelYear.setAdapter(new NumericWheelAdapter(firstYear,searchYear));
		wheelYear.setLabel("年");
		wheelYear.setCyclic(true);
		// The year wheel's items are offsets from firstYear, so the year is read back as
		// getCurrentItem() + firstYear.
		wheelYear.setCurrentItem(searchYear-firstYear);
		
		wheelMonth = (WheelView) findViewById(R.id.searchMonth);
		wheelMonth.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
		wheelMonth.setLabel("月");
		wheelMonth.setCyclic(true);
		// The month wheel's item index equals Calendar's 0-based month, which shows as labels 1 to
		// 12.
		wheelMonth.setCurrentItem(searchMonth);
		
		// Calendar.MONTH is 0-based, so this makes searchMonth 1..12 for daysOfMonth and the Date
		// built at search time.
		searchMonth += 1;
		wheelDay = (WheelView) findViewById(R.id.searchDay);
		wheelDay.setLabel("日");
		wheelDay.setCyclic(true);
		// The day wheel is sized to the current month, and its item index is the day minus 1.
		dayNum = daysOfMonth(searchYear, searchMonth);
		wheelDay.setAdapter(new NumericWheelAdapter(1, dayNum, "%02d"));
		wheelDay.setCurrentItem(searchDay-1);
		
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}
			
			@Override
			public void onScrollingFinished(WheelView wheel) {
				//滚轮滚动结束 更新数据。
				if (wheel.getId() == R.id.searchYear) {
					// Changing the year or month rebuilds the day wheel for the new month length
					// and re-reads searchDay from the day wheel's current item. For example,
					// February in a non-leap year gives 28 items.
					searchYear = wheelYear.getCurrentItem() + firstYear;
					dayNum = daysOfMonth(searchYear, searchMonth);
					wheelDay.setAdapter(new NumericWheelAdapter(1,dayNum, "%02d"));
					searchDay = wheelDay.getCurrentItem() + 1;
				}else if (wheel.getId() == R.id.searchMonth) {
					searchMonth = wheelMonth.getCurrentItem() + 1;
					dayNum = daysOfMonth(searchYear, searchMonth);
					wheelDay.setAdapter(new NumericWheelAdapter(1,dayNum, "%02d"));
					searchDay = wheelDay.getCurrentItem() + 1;
				}else if (wheel.getId() == R.id.searchDay) {
					searchDay = wheelDay.getCurrentItem() + 1;
				}
			}
		};
		wheelYear.addScrollingListener(scrollListener);
		wheelMonth.addScrollingListener(scrollListener);
		wheelDay.addScrollingListener(scrollListener);
		
		// The picker stays hidden until the time button opens it.
		datepicker = searchView.findViewById(R.id.dateView);
		datepicker.setVisibility(View.GONE);
		
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.top_in);
		searchViewTop.startAnimation(animation);
	}
	//某年某月的天数
	private int daysOfMonth(int year, int month) {
		// Uses the Gregorian rule. February gets 29 days when the year is divisible by 4 and
		// either not by 100 or also by 400. The non-short-circuit | gives the same result as ||
		// here.
		int day = 31;
		if ( month == 2 ) {
			day = year % 4 == 0  && (year % 100 != 0 | year % 400 == 0) ? 29: 28;	
		}
		if ( month == 4 || month == 6 || month == 9 || month == 11 ) {
			day = 30;
		}
		return day;
	}
	private void getPrePage() {
		if (looktype ==0) {
			toShow(-1);
		}else{
			toShowSearch(-1);
		}
	}

	private void getNextPage() {
		if (looktype ==0) {
			toShow(1);
		}else{
			toShowSearch(1);
		}
	}
	
	/**
	 * Reply handler for the list requests and the version check. Each list branch runs only while
	 * its hasGet flag is false, which drops a late reply or timeout for a request already settled.
	 */
	@Override
	public void callBack(Object object, int cmd) 
	{
		// Setting the flag first, and LastCount to 0, makes a null object, from the timeout path,
		// count as an empty last page.
		if(cmd==36873 && !hasGetPaoPao){
			hasGetPaoPao = true;
			paopaoLastCount = 0;
			if(object != null){
				x9009 x9009Obj = (x9009)object;
				
				int page = x9009Obj.getPage();
				int count = x9009Obj.getCount();
				paopaoLastCount = count;
				
				// Letters are appended only when the reply's page matches paopaoPage. A mismatched
				// page still settles the request. For example, paopaoPage 1 and a reply of page 1
				// with 20 letters appends them, moves to page 2, and leaves LastCount at 20 so
				// toShow may fetch more.
				if (page == paopaoPage) {
					
					paopaoPage++;
					if (count > 0) {
						for (int i = 0; i < count; i++) {
							global.paopaoList.add(x9009Obj.getLetter()[i]);
						}
					}		
				}
			}
			// toShow(0) builds the next page once all four lists have settled. A guide prompt
			// deferred by mask_prompt is shown now.
			toShow(0);
			if(prompt&&prompt_fail==true){
				showPrompt();
				prompt_fail = false;
			}
		}else if(cmd==36877 && !hasGetSearch){
			// Search results switch the screen to search mode and build a page. An empty first
			// page only shows a message and hides the progress bar.
			hasGetSearch = true;
			SearchLastCount = 0;
			if(object != null){
				x900d x900dObj = (x900d)object;
				
				int page = x900dObj.getPage();
				int count = x900dObj.getCount();
				System.out.println("page="+page);
				System.out.println("count="+count);
				System.out.println("searchLastCount="+SearchLastCount);
				SearchLastCount = count;
				
				if (page == SearchPage) {
					SearchPage++;
					if (count > 0) {
						for (int i = 0; i < count; i++) {
							global.SearchPaoPaoList.add(x900dObj.getLetter()[i]);
						}	
						re.setBackgroundResource(R.drawable.gohome);
						looktype = 1;
						if (page == 0) {
							Toast.makeText(this, "已将附近符合条件的泡泡呈现在你面前!点击右上角按钮返回主界面!", 1000).show();
						}
						toShowSearch(0);
					}else{
						if (page == 0) {
							Toast.makeText(this, "没有找到符合条件的泡泡!", 1000).show();
						}
						pbar.setVisibility(View.GONE);
					}
				}
			}
		}else if(cmd == 36923 && !hasGetAdvert){
			// The advert, coupon and push branches follow the same rule: the page must match, the
			// flag is settled, and toShow(0) is retried.
			hasGetAdvert = true;
			advertLastCount = 0;
			if(object != null){
				x903b x903bObj = (x903b)object;
				
				int page = x903bObj.getPage();
				int count = x903bObj.getCount();
				advertLastCount = count;
				if(page == advertPage){
					advertPage++;
					if(count > 0){
						for (int i = 0; i < count; i++) {
							global.advertList.add(x903bObj.getAdver()[i]);
						}
					}
				}	
			}
			
			toShow(0);
		}else if(cmd == 36925 && !hasGetCoupon){//获取了优惠劵
			hasGetCoupon = true;
			couponLastCount = 0;
			if(object != null){
				x903d x903dObj = (x903d)object;
				
				int page = x903dObj.getPage();
				int count = x903dObj.getCount();
				
				couponLastCount= count;
				
				if(page == couponPage){
					couponPage++;
					if (count>0) {
						for (int i = 0; i < count; i++) {
							global.couponList.add(x903dObj.getCoupon()[i]);
						}
					}
				}
				
			}
			toShow(0);
		}else if(cmd == 36927 && !hasGetPush){
			hasGetPush = true;
			pushLastCount = 0;
			if(object != null){
				
				x903f x903fObj = (x903f)object;
				
				int page = x903fObj.getPage();
				int count = x903fObj.getCount();
				pushLastCount = count;
				if(page == pushPage){

					pushPage++;
					if (count > 0) {
						for (int i = 0; i < count; i++) {
							global.pushList.add(x903fObj.getPushLetter()[i]);
						}
					}			
					
				}	
			}
			toShow(0);
		}else if(cmd == 36981){//版本验证
			x9075 obj = (x9075)object;
			// The server time arrives in seconds. global.nowtime keeps the local clock's lead over
			// it in milliseconds.
			long Stime = obj.getNowtime() *1000L;
			long LTime = System.currentTimeMillis();
			global.nowtime = LTime - Stime;
			global.version = obj.getVersion();
			global.describe = obj.getDescribe();
			global.ShareDesc = obj.getShareDesc();
			global.LastVersion = obj.getLastVersion();
			System.out.println("version="+global.version);
			System.out.println("describe="+global.describe);
			System.out.println("ShareDesc="+global.ShareDesc);
			System.out.println("LastVersion="+global.LastVersion);
			// A missing latest version defaults to "1.0.0" before the comparison.
			if (global.LastVersion == null || global.LastVersion.equals("")) {
				global.LastVersion = "1.0.0";
			}
	        PackageManager pm = getPackageManager();
	        String versionName;
			try {
				versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
				// Versions are compared part by part as numbers. A missing version name
				// also counts as outdated and forces message 2345, which opens the upgrade screen
				// and finishes this activity.
				if (versionName == null || versionName.equals("") || Start.compareVersion(versionName, global.LastVersion) < 0 ) {
					forceUpgrade = true;
					handler.sendEmptyMessage(2345);
				}
				// If the package lookup throws, hasGetVersion stays unset.
				global.hasGetVersion = true;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
		}
	}

	/**
	 * type 1 goes to the next page, -1 to the previous one, and 0 builds the next page from unused
	 * results, which is how callBack calls it.
	 */
	private void toShowSearch(int type) {
		if(hasGetSearch){
			pbar.setVisibility(View.GONE);
			System.out.println("type="+type);
			// The number of results in the global search list not yet turned into bubbles.
			int over_Search = global.SearchPaoPaoList.size() - SearchIndex;
			System.out.println("over_Search="+over_Search);
			if (type == 1) {//查看下一页
				boolean noMoreSearch = false;
				// noMoreSearch holds when every fetched result is used and the last reply was
				// short of a full page.
				if (over_Search == 0 && SearchLastCount != SINGLEPAGESIZE) {
					noMoreSearch = true;
				}
				int pageCount;
				if (SearchPaoPaos.size() % SINGLEPAGESIZE == 0) {//如果泡泡等于指定的页大小，则页数等于泡泡的数量除以页大小
					pageCount = SearchPaoPaos.size() / SINGLEPAGESIZE;
				}else{
					pageCount = SearchPaoPaos.size() / SINGLEPAGESIZE + 1;//否则页数等于泡泡的数量除以页大小加一
				}
				// If the next page is already built, it is shown without building anything.
				if (pageCount > searchShowPage) {
					searchShowPage++;
					pageindex.setText("第"+searchShowPage+"页");
					
					return;//此时已经控制了下一页
				}else{
					if (noMoreSearch) {
						Toast.makeText(TortaTro.this, "已经没有下一页了！", Toast.LENGTH_SHORT).show();
						return;
					}
				}
			}else if(type == -1){
				// Pages 0 and 1 cannot go back.
				if (searchShowPage == 1 || searchShowPage == 0) {
					Toast.makeText(TortaTro.this, "已经是第一页了！", Toast.LENGTH_SHORT).show();
					return;
				}else{
					searchShowPage--;
					pageindex.setText("第"+searchShowPage+"页");
					return;
				}
			}
			// A refetch clears hasGetSearch. The page is then built when callBack runs toShowSearch(0)
			// after the reply arrives.
			if(over_Search < SINGLEPAGESIZE-5 && SearchLastCount == SINGLEPAGESIZE){//泡泡不足
				// Fetches the next page when fewer than 15 unused results remain and the last
				// reply was full.
				getSearch(Longitude,Latitude,SearchPage);
				hasGetSearch = false;
			}
			
			if (!hasGetSearch) {//正在请求更多搜索结果
				return;
			}
			
			byte[] dispArr = new byte[36];
			List<PaoPao> downLoadList = new ArrayList<PaoPao>();
			// rema is the number of free slots on the page being built. For example,
			// searchShowPage 1 with 20 bubbles built gives 20 slots, and with 12 unused results,
			// 12 bubbles are built.
			int rema = (searchShowPage + 1) * SINGLEPAGESIZE - SearchPaoPaos.size();
			if (over_Search < rema) {
				rema = over_Search;
			}
			int start = SearchIndex;
			for (int i = start; i < start + rema; i++) {
				Letter letter = global.SearchPaoPaoList.get(i);
				PaoPao paoPao = new PaoPao();//创建一个新的泡泡
				dispPosition(paoPao, dispArr);//设定位置和动画
				// Search bubbles get type 4, which the image handler treats like ordinary bubbles.
				setPaoPao(paoPao,letter,(byte) 4,i);//设定其它属性
				SearchPaoPaos.add(paoPao);
				downLoadList.add(paoPao);
				SearchIndex++;
			}
			downLoadRes(downLoadList);			
			// The pre-increment makes the page just built the one on screen.
			pageindex.setText("第"+(++searchShowPage)+"页");
		}
	}
	
	/**
	 * Builds or pages the home view, using type as in toShowSearch. Nothing happens until all four
	 * lists have settled.
	 */
	private void toShow(final int type){		
		
		if(hasGetAdvert && hasGetCoupon && hasGetPaoPao && hasGetPush ){
			pbar.setVisibility(View.GONE);
			System.out.println("type="+type);
			// How many entries of each global list are not yet turned into bubbles.
			int over_Advert = global.advertList.size() - advertIndex;
			int over_Coupon = global.couponList.size() - couponIndex;
			int over_Push = global.pushList.size() - pushIndex;
			int over_PaoPao = global.paopaoList.size() - paopaoIndex;
			
			System.out.println("over_Advert="+over_Advert);
			System.out.println("over_Coupon="+over_Coupon);
			System.out.println("over_PaoPao="+over_PaoPao);
			System.out.println("over_Push="+over_Push);
			
			System.out.println("advertIndex="+advertIndex);
			System.out.println("advertPage="+advertPage);
			System.out.println("global.advertList.size()="+global.advertList.size());
			
			System.out.println("couponIndex="+couponIndex);
			System.out.println("couponPage="+couponPage);
			System.out.println("global.couponList.size()="+global.couponList.size());
			
			System.out.println("paopaoIndex="+paopaoIndex);
			System.out.println("paopaoPage="+paopaoPage);
			System.out.println("global.paopaoList.size()="+global.paopaoList.size());
			
			System.out.println("pushIndex="+pushIndex);
			System.out.println("pushPage="+pushPage);
			System.out.println("global.pushList.size()="+global.pushList.size());
			
			if (type == 1) {//查看下一页
				boolean noMoreData = false;
				// noMoreData means every list is used up. lastPages means every last reply was
				// short of 20, so no list has more pages on the server.
				if (over_Advert == 0 && over_Coupon == 0 && over_Push == 0 && over_PaoPao == 0) {
					noMoreData = true;
				}
				boolean lastPages = false;
				if (advertLastCount< SINGLEPAGESIZE &&
					couponLastCount< SINGLEPAGESIZE &&
					pushLastCount< SINGLEPAGESIZE &&
					paopaoLastCount< SINGLEPAGESIZE) {
					lastPages = true;
				}
				int pageCount;
				if (showPaoPaos.size() % SINGLEPAGESIZE == 0) {//如果泡泡等于指定的页大小，则页数等于泡泡的数量除以页大小
					pageCount = showPaoPaos.size() / SINGLEPAGESIZE;
				}else{
					pageCount = showPaoPaos.size() / SINGLEPAGESIZE + 1;//否则页数等于泡泡的数量除以页大小加一
				}
				System.out.println("pageCount="+pageCount+" showPage="+showPage);
				// If the next page is already built, paging forward only moves showPage.
				if (pageCount > showPage) {
					System.out.println("pageCount > showPage");
					showPage++;
					pageindex.setText("第"+showPage+"页");
					return;//此时已经控制了下一页
				}else{
					if (noMoreData&&lastPages) {
						Toast.makeText(TortaTro.this, "已经没有下一页了！", Toast.LENGTH_SHORT).show();
						return;
					}else{
						// A partly filled final page means nothing more can be built. For example,
						// 47 bubbles built on showPage 3 stops here, while 40 bubbles fall through
						// and build page 3.
						if (showPaoPaos.size() % SINGLEPAGESIZE != 0) {
							Toast.makeText(TortaTro.this, "已经没有下一页了！", Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}
			}else if(type == -1){
				if (showPage == 1 || showPage == 0) {
					Toast.makeText(TortaTro.this, "已经是第一页了！", Toast.LENGTH_SHORT).show();
					return;
				}else{
					showPage--;
					pageindex.setText("第"+showPage+"页");
					return;
				}
			}
			
			
			// Adverts and coupons are refetched when none remain, pushes and bubbles when fewer
			// than 15 remain, and only if that list's last reply was full. Clearing the flag makes
			// the check below return, and the page is built later when callBack calls toShow(0).
			if(over_Advert < 1 && advertLastCount == SINGLEPAGESIZE){//广告不足
				getAdvert(Longitude,Latitude,advertPage);
				hasGetAdvert = false;
				pbar.setVisibility(View.VISIBLE);
			}
			if(over_Coupon < 1 && couponLastCount == SINGLEPAGESIZE){//优惠劵不足
				getCoupon(Longitude,Latitude,couponPage);
				hasGetCoupon = false;
				pbar.setVisibility(View.VISIBLE);
			}
			if(over_Push < SINGLEPAGESIZE-5 && pushLastCount == SINGLEPAGESIZE){//推送不足
				getPush(Longitude,Latitude,pushPage);
				hasGetPush = false;
				pbar.setVisibility(View.VISIBLE);
			}
			
			if(over_PaoPao < SINGLEPAGESIZE-5 && paopaoLastCount == SINGLEPAGESIZE){//泡泡不足
				getPaoPao(Longitude,Latitude,paopaoPage);
				hasGetPaoPao = false;
				pbar.setVisibility(View.VISIBLE);
			}
			
			if (!hasGetAdvert || !hasGetCoupon || !hasGetPaoPao || !hasGetPush) {
				return;
			}

			// With no bubbles and no pushes left, nothing is built, even if adverts or coupons
			// remain.
			if (over_PaoPao == 0 && over_Push == 0) {
				Toast.makeText(this, "您的附近还没有泡泡，赶快去发泡泡吧！", 3000).show();
				return;
			}
			// The 36 placement slots are shared by all bubbles on this page. dispPosition marks a
			// slot 1 for an ordinary bubble and 2 for an advert or coupon.
			byte[] dispArr = new byte[36];
			List<PaoPao> downLoadList = new ArrayList<PaoPao>();
			int count;
			// Up to 2 adverts per page. An advert without image, audio or video is skipped but
			// still counts as used.
			if (over_Advert >= 1) {
				System.out.println("添加广告");
				int start = advertIndex;
				if (over_Advert >= 2) {
					count = 2;
				}else{
					count = 1;
				}
				for (int i = start; i < start+count; i++){
					Letter letter = global.advertList.get(i);//获取广告泡泡
					if(letter.getImageCount() > 0 || letter.getHaveAudio()>0||letter.getHaveVideo()>0){//有图片、音频或视频
						PaoPao paoPao = new PaoPao();//创建一个新的泡泡
						setAdvert(paoPao,letter,(byte) 1,i);//设定其它属性
						dispPosition(paoPao, dispArr);//设定位置和动画

						showPaoPaos.add(paoPao);
						downLoadList.add(paoPao);
					}
					advertIndex++;
				}
			}
			
			if (over_Coupon >= 1) {//优惠劵
				System.out.println("添加优惠券");
				int start = couponIndex;
				if (over_Coupon >= 2) {
					count = 2;
				}else{
					count = 1;
				}
				int addCount = 0;
				System.out.println("start="+start);
				// Scans forward until 2 coupons are added or the list ends. A coupon without media
				// or with a use count of 0 is skipped but still consumed through couponIndex.
				for (int i = start; i < global.couponList.size() && addCount<count; i++){
					Letter letter = global.couponList.get(i);
					// Coupon entries are read as CouponStruct to get their remaining use count.
					int useCount = ((CouponStruct)letter).getUserCount();
					System.out.println("useCount="+useCount);
					System.out.println("letter.getImageCount()="+letter.getImageCount());
					System.out.println("letter.getHaveAudio()="+letter.getHaveAudio());
					System.out.println("letter.getHaveVideo()="+letter.getHaveVideo());
					if((letter.getImageCount() > 0  || letter.getHaveAudio()>0||letter.getHaveVideo()>0) && useCount > 0){//有图片、音频或视频并且领取次数不为0
						System.out.println("添加优惠券1ge");
						PaoPao paoPao = new PaoPao();//创建一个新的泡泡
						setAdvert(paoPao,letter,(byte) 2,i);//设定其它属性
						dispPosition(paoPao, dispArr);//设定位置和动画
								
						showPaoPaos.add(paoPao);
						downLoadList.add(paoPao);
						addCount++;
					}
					couponIndex++;
				}
			}
			//泡泡
				int rema = (showPage + 1) * SINGLEPAGESIZE -	showPaoPaos.size();//根据页数显示泡泡
				// Ordinary bubbles fill the page up to 20. For example, showPage 0 with 3 adverts
				// and coupons built leaves 17 slots, and with 10 letters left, all 10 are added
				// and pushes fill the remaining 7.
				if (over_PaoPao < rema) {
					rema =over_PaoPao;//看一下是否应该全部添加进去
				}
				System.out.println("添加泡泡 "+rema+" 个");
				int start = paopaoIndex;
				for (int i = start; i < start+rema; i++) {
					Letter letter = global.paopaoList.get(i);
					PaoPao paoPao = new PaoPao();//创建一个新的泡泡
					dispPosition(paoPao, dispArr);//设定位置和动画
					setPaoPao(paoPao,letter,(byte) 0,i);//设定其它属性
					
					showPaoPaos.add(paoPao);
					downLoadList.add(paoPao);
					paopaoIndex++;
					
				}
				//推送
				rema = (showPage + 1) * SINGLEPAGESIZE -	showPaoPaos.size();//根据页数显示泡泡
				// Pushes take whatever slots the ordinary bubbles left, capped by the pushes still
				// unused.
				if (over_Push < rema) {
					rema =over_Push;//看一下是否应该全部添加进去
				}
				
				
				System.out.println("添加推送 "+rema+" 个");

				start = pushIndex;
				for (int i = start; i < start+rema; i++) {
					Letter letter = global.pushList.get(i);
					PaoPao paoPao = new PaoPao();//创建一个新的泡泡
					dispPosition(paoPao, dispArr);//设定位置和动画
					setPaoPao(paoPao,letter,(byte) 3,i);//设定其它属性
					
					showPaoPaos.add(paoPao);
					downLoadList.add(paoPao);
					pushIndex++;
				}
			
		
			
			// Image loads start for the new bubbles, and the page just built becomes the one on
			// screen.
			downLoadRes(downLoadList);
			int pageNum = ++showPage;
			pageindex.setText("第"+pageNum+"页");
		}
	}

	/**
	 * Advert and coupon bubbles start at the download placeholder's size, with an ImageView as the
	 * first child that the image handler fills later. guid names the image to fetch.
	 */
	private void setAdvert(PaoPao paoPao,Letter letter, byte type,int index) {
		paoPao.letter = letter;
		paoPao.type = type;
		paoPao.index = index;
		
		paoPao.width = download.getWidth();
		paoPao.height = download.getHeight();
		paoPao.guid = letter.getGuidLittile();
		
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams liParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		ImageView image = new ImageView(this);

		image.setScaleType(ImageView.ScaleType.CENTER);
		image.setImageBitmap(download);
		linearLayout.addView(image,liParams);
		
		paoPao.view= linearLayout;
	}
	/**
	 * Builds one of three layouts. An audio letter gets a nested layout with a caption. An image
	 * or video letter gets an ImageView placeholder. A plain text letter gets a text view. Only
	 * media letters get a guid, and downLoadRes skips a guid of 0.
	 */
	private void setPaoPao(PaoPao paoPao, Letter letter, byte type,int index) {	
		paoPao.letter = letter;
		paoPao.type = type;
		paoPao.index = index;
		paoPao.width = PaopaoWidth;
		paoPao.height = PaopaoHeight;
		
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setBackgroundResource(R.drawable.paopao);
		linearLayout.setGravity(Gravity.CENTER);
		
		if ((letter.getImageCount()!=0 || letter.getHaveAudio()!=0 || letter.getHaveVideo()!=0)) {
			
			ImageView image = new ImageView(this);
			if (letter.getHaveAudio()!=0) {
				LinearLayout linearLayout2 = new LinearLayout(this);
				linearLayout2.setBackgroundResource(R.drawable.paopao_audio);
				linearLayout2.setGravity(Gravity.CENTER_HORIZONTAL);//设置水平居中
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				Log.e("height", PaopaoHeight+"");
				// The caption starts just below the bubble's middle, for example 70 px down at a
				// height of 150.
				params.topMargin = PaopaoHeight/2-5;
				TextView tv = new TextView(this);
				tv.setText("来听听看吧\n...");
				tv.setGravity(Gravity.CENTER_HORIZONTAL);//设置文字在TextView中水平居中
				linearLayout2.addView(tv, params);
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params2.topMargin = 10;
				linearLayout.addView(linearLayout2,params2);
			}else {
				// 4.3/7 of the bubble's base size. This gives 92 px for 150 px bubbles and 122 px
				// for 200 px bubbles.
				int height = (int) (4.3 * (150 + 50 * (PaopaoHeight==200 ? 1:0)) / 7);//泡泡高的4.3/7
				int width = (int) (4.3 * (150 + 50 * (PaopaoHeight==200 ? 1:0)) / 7);
				LinearLayout.LayoutParams liParams = new LinearLayout.LayoutParams(width,height);
			
				image.setImageBitmap(download);
				linearLayout.addView(image,liParams);
			}
			
			paoPao.guid = letter.getGuidLittile();
		}else{
			// Side of the square inscribed in the bubble's circle. This gives 106 px for 150 px
			// bubbles and 141 px for 200 px bubbles.
			int Ri = (int) (Math.sqrt(2)/2 * PaopaoWidth);//圆内正方形的边长
			LinearLayout.LayoutParams liParams = new LinearLayout.LayoutParams(Ri, Ri);
			
			TextView textView = new TextView(this);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(Color.BLACK);
			textView.setTextSize(10);//泡泡的子TextView 字体大小
			textView.setPadding(10, 5, 10, 5);//泡泡子TextView的边距
			
			textView.setBackgroundResource(R.drawable.paopao_text);
			String string;
			// Text longer than 20 characters is cut to its first 20 and ends in "...".
			if(letter.getText().length()>20){//对发泡泡内容的长度进行控制
				string = letter.getText().substring(0, 20)+"...";
			}else {
				string = letter.getText();
			}
			textView.setText(Utility.SetImage(getResources(),string,20));
			linearLayout.addView(textView, liParams);
		}
		
		paoPao.view = linearLayout;
	}

	/**
	 * Adverts and coupons take a random free slot among the first six, which are on screen. The
	 * loop finds one because a page holds at most 2 of each. Other bubbles take the lowest free
	 * slot in order.
	 */
	private void dispPosition(PaoPao paoPao, byte[] dispArr) {

		Random random = new Random();
		int index;
		
		if(paoPao.type == 1 || paoPao.type == 2){
			do{
				index = random.nextInt(6);
				if(dispArr[index] == 0){
					dispArr[index] = 2;
					break;
				}
			}while(true);
		}else{
			for (int i = 0; i < dispArr.length; i++) {
				if (dispArr[i] == 0) {
					dispArr[i] = 1;
					dispPosition(paoPao, dispArr, i, random);
					return;
				}
			}
			return;
		}
		
		dispPosition(paoPao, dispArr, index, random);
	}

	
	private void dispPosition(PaoPao paoPao, byte[] dispArr, int index,	Random random) {
		int x = 0;
		int y = 0;

		// Slots 0 to 5 form a 3-by-2 grid on screen. Slots 6 to 11 form the same grid one screen
		// to the right, 12 to 17 a row above, 18 to 23 a row below, and 24 to 29 a grid left of
		// the screen offset by 160 px. For example, with a 480 by 800 screen, slot 4 starts at
		// (160, 400).
		if (index >= 0 && index <= 5) {
			x = (swidth / 3 ) * (index % 3) ;
			y = (sheight / 2) * (index / 3);
		}else if (index >= 6 && index <= 11) {
			x = (swidth / 3 ) * (index % 3) + swidth;
			y =  (sheight / 2) * ((index - 6) / 3);
		}else if (index >= 12 && index <= 17) {
			x = (swidth / 3 ) * (index % 6);
			y =  -sheight / 2;
		}else if (index >= 18 && index <= 23) {
			x =  (swidth / 3 ) * (index % 6); 
			y =  sheight;
		}else if (index >= 24 && index <= 29) {
			x = (- (swidth / 3 ) * (index % 3)) - 160;
			y =  (sheight / 2) * ((index - 24) / 3);
		}
		
		paoPao.x = x;
		paoPao.y = y;
		
		// Jitter spreads bubbles within their cell: up to half a screen height down, then up to 49
		// px either way on each axis.
		paoPao.y += random.nextInt(sheight/2);
		if (random.nextBoolean()) {	
			paoPao.x += random.nextInt(50);
		}else {
			paoPao.x -= random.nextInt(50);
		}
		
		if (random.nextBoolean()) {	
			paoPao.y += random.nextInt(50);
		}else {
			paoPao.y -= random.nextInt(50);
		}
		
		// ox and oy keep the start point. draw() moves each bubble back and forth between it and
		// its target.
		paoPao.ox = paoPao.x;
		paoPao.oy = paoPao.y;
		
		// Each target lies 100 to 349 px from the start in a random direction on each axis.
		if (random.nextBoolean()) {
			paoPao.targetX = paoPao.x + (random.nextInt(250) + 100);
		}else{
			paoPao.targetX = paoPao.x - (random.nextInt(250) + 100);
		}
		
		if (random.nextBoolean()) {
			paoPao.targetY = paoPao.y + (random.nextInt(250) + 100);
		}else{
			paoPao.targetY = paoPao.y - (random.nextInt(250) + 100);
		}
		
		// Speed is 1 to 2 px per draw step.
		paoPao.speed = 1 + random.nextFloat();
	}

	private float oldx;
	private float oldy;
	
	private float downX;
	private float downY;
	
	/**
	 * Collapsing sets GONE only when the fade ends, so the fade stays visible.
	 */
	private void expandOrCollapse(boolean b , final int index) {		
		if (b) {//展开
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.alphaex);
			
			buttons.get(index).setVisibility(View.VISIBLE);
			buttons.get(index).startAnimation(animation);
		}else{
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.alphacon);
			animation.setAnimationListener(new AAnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					buttons.get(index).setVisibility(View.GONE);
				}
			});
			
			buttons.get(index).startAnimation(animation);
		}
	}
	
	/**
	 * The view is placed at the current position, and the bubble then moves one step toward its
	 * target. Within 3 px of the target, target and origin swap, so it swings back. The two axes
	 * turn around independently.
	 */
	protected void draw(PaoPao paoPao){
		
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(paoPao.width, paoPao.height, (int)paoPao.x, (int)paoPao.y);
		
		if(Math.abs(paoPao.y-paoPao.targetY)<3){
			float tem = paoPao.targetY;
			paoPao.targetY = paoPao.oy;
			paoPao.oy = tem;				
		}else if (paoPao.y > paoPao.targetY) {
			paoPao.y = paoPao.y - paoPao.speed;				
		}else {
			paoPao.y = paoPao.y + paoPao.speed;				
		}
		
		if(Math.abs(paoPao.x-paoPao.targetX)<3){
			float tem = paoPao.targetX;
			paoPao.targetX = paoPao.ox;
			paoPao.ox = tem;				
		}else if (paoPao.x > paoPao.targetX) {
			paoPao.x = paoPao.x - paoPao.speed;				
		}else {
			paoPao.x = paoPao.x + paoPao.speed;				
		}
		abs.addView(paoPao.view,params);
		
	}
	/**
	 * Every Constant.DRAW rebuilds the layout from scratch with only the bubbles of the current
	 * page.
	 */
	protected void draw() {
		abs.removeAllViews();	
		if (looktype == 0 && showPage != 0) {
			int showStart = (showPage-1) * SINGLEPAGESIZE;
			int count = showPaoPaos.size() - showStart;
			int po = SINGLEPAGESIZE;
			if (count < po) {
				po = count;
			}
			for (int i = showStart ; i < showStart + po ; i++) {
				PaoPao  paoPao = showPaoPaos.get(i);
				draw(paoPao);
			}
		}else if(looktype == 1 && searchShowPage != 0){
			
			int showStart = (searchShowPage-1) * SINGLEPAGESIZE;
			int count = SearchPaoPaos.size() - showStart;
			for (int i = showStart ; i < showStart + (count >= SINGLEPAGESIZE ? SINGLEPAGESIZE : count) ; i++) {
				PaoPao  paoPao = SearchPaoPaos.get(i);
				draw(paoPao);
			}
		}
	}

	/**
	 * Back closes an open search overlay. Otherwise a second press within 5 s clears Global, stops
	 * the GPS service and ends the process. The volume keys adjust the music stream and show the
	 * system volume UI.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {	
			if (searchView != null) {
				removeSearch();
				return true;
			}else if (stop == 1 && System.currentTimeMillis() -stopTime < 5*1000) {
				global.quit = true;
				global.clearInstance();
				stopService(new Intent("com.tortatro.GPSService"));
				finish();
				System.exit(0);
			}else {
				stop = 1;
				stopTime = System.currentTimeMillis();
				Toast.makeText(this, "再点一次退出程序！", Toast.LENGTH_SHORT).show();
			}
			return true;	
		}else if(keyCode == KeyEvent.KEYCODE_VOLUME_UP){
			AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
			AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The overlay is removed only after the bottom animation ends. Until then searchView stays
	 * non-null, so the back key and touches still treat the search as open.
	 */
	private void removeSearch() {
		inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(),0);
		if ( searchView != null) {
	
			Animation animationTop = AnimationUtils.loadAnimation(this, R.anim.top_out);
			// Keeps the top bar at its end position so it does not jump back before the overlay is
			// removed.
			animationTop.setFillAfter(true);
			searchViewTop.startAnimation(animationTop);
			
			Animation animationButtom = AnimationUtils.loadAnimation(this, R.anim.buttom_out);
			datepicker.startAnimation(animationButtom);
			
			animationButtom.setAnimationListener(new AAnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					mainLayout.removeView(searchView);
					searchView = null;
				}
			});
		}
	}

	/**
	 * A rightward fling faster than 1000 px/s shows the previous page. A leftward one faster than
	 * 1000 px/s shows the next page.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (velocityX > 1000) {
			getPrePage();
		}
		if (velocityX < -1000) {
			getNextPage();
		}
		return false;
	}
	
	/**
	 * Waits at least time + 5 ms, checking once a second. If the reply for its type is still
	 * missing, it posts the matching timeout message, and the handler turns that into
	 * callBack(null, cmd).
	 */
	private class Asyn extends Thread{
		private long startTime = 0;
		private long time =0;
		private int type = 0;
		Asyn(long time,int type){
			this.type = type;
			this.time = time;
			startTime = System.currentTimeMillis();
		} 
		public void run() {
			
			while(System.currentTimeMillis()-startTime<time+5){
				try {
					sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			System.out.println("type="+type+" 时间到");
			if (type == 0) {
				if (!hasGetPaoPao) {
					Message msg=handler.obtainMessage(36873);//定义一个Message对象，用来存放消息的对象
					handler.sendMessage(msg);
				}
			}else if(type == 1){
				if (!hasGetAdvert) {
					Message msg=handler.obtainMessage(36923);//定义一个Message对象，用来存放消息的对象
					handler.sendMessage(msg);
				}
			}else if(type == 2){
				if (!hasGetCoupon) {
					Message msg=handler.obtainMessage(36925);//定义一个Message对象，用来存放消息的对象
					handler.sendMessage(msg);
				}
			}else if(type == 3){
				if (!hasGetPush) {
					Message msg=handler.obtainMessage(36927);//定义一个Message对象，用来存放消息的对象
					handler.sendMessage(msg);
				}
			}else if(type == 4){
				if (!hasGetSearch) {
					Message msg=handler.obtainMessage(36877);//定义一个Message对象，用来存放消息的对象
					handler.sendMessage(msg);
				}
			}
		}
	}
	private boolean isLogin;
	
	/**
	 * Holds the state of one file download together with the bubble it belongs to.
	 */
	private class DownloadFileStruct{
		boolean canExit;
		int downLoadState;
		long startTime;
		PaoPao paoPao;
	}
	private void downLoadRes(List<PaoPao> list) {
		for (int i = 0; i < list.size(); i++) {
			System.out.println("paopao["+i+"].type="+list.get(i).type);
			System.out.println("paopao["+i+"].guid="+list.get(i).guid);
			// Only bubbles with a non-zero guid have an image to fetch.
			if(list.get(i).guid!=0){
				getImgFileThread getF = new getImgFileThread(list.get(i));
				getF.start();
			}
		}
	}

	//下载图片的文件
	private class getImgFileThread extends Thread{
		/**
		 * Loads one bubble's image on its own thread, from the cached file named by the guid in
		 * Global.downLoadDir or through nManger, and posts it as message 123456.
		 */
		PaoPao paoPao = null;
		long startTime;
		boolean getOK;
		public getImgFileThread(PaoPao paoPao) {
			this.paoPao = paoPao;
			startTime = System.currentTimeMillis();
		}
		@Override
		public void run() {
				// Nothing is loaded when the download folder is missing.
				if (Utility.folderIsExists(Global.downLoadDir)) {
					File imgfile = new File(Global.downLoadDir, "" + paoPao.guid);
					if (!imgfile.exists()) {//图片还没有下载下来
						
						int fileHandle = nManger.getFile(paoPao.guid,
								Global.downLoadDir, paoPao.guid + "");
						int fileState;
						// Polls the download state every 500 ms for up to 2 minutes. State 1 ends
						// the wait as done, state 2 keeps waiting, and any other state stops
						// polling.
						while (System.currentTimeMillis() - startTime < 2 * 60 * 1000 && 
								getOK == false) {
							fileState = JNI.GetCloudFileState(fileHandle);
							if (fileState == 1) {
								System.out.println("fileState="+fileState +" guid="+paoPao.guid+" handler="+fileHandle+"  "+(System.currentTimeMillis() - startTime));
								getOK = true;
								break;
							}else if (fileState == 1 || fileState == 2) {// 等待中或者正在下载
								try {
									sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}else {
								System.out.println("fileState="+fileState +" guid="+paoPao.guid+" handler="+fileHandle+"  "+(System.currentTimeMillis() - startTime));
								System.out.println("下载文件失败 guid="+paoPao.guid);
								break;
							}
						}
						// Whatever the polling result, the bubble is updated only if the file now
						// exists and decodes to a bitmap.
						if (imgfile.exists()) {
							Bitmap bitmap = Utility.fileToBitmap(imgfile);
							if (bitmap != null) {
								PaoPaoAndBitmap pab = new PaoPaoAndBitmap();
								pab.paoPao = paoPao;
								pab.bitmap = bitmap;
								Message msg=handler.obtainMessage(123456,pab);
								handler.sendMessage(msg);
							}
						}
					}else{
						// A cached file is used without asking nManger again.
						Bitmap bitmap = Utility.fileToBitmap(imgfile);
						if (bitmap != null) {
							PaoPaoAndBitmap pab = new PaoPaoAndBitmap();
							pab.paoPao = paoPao;
							pab.bitmap = bitmap;
							Message msg=handler.obtainMessage(123456,pab);
							handler.sendMessage(msg);
						}
					}
				}
		}
	}
	//下载好的图片和对应的泡泡
	private class PaoPaoAndBitmap{
		/**
		 * Carries a loaded bitmap and its bubble to the UI thread in message 123456.
		 */
		PaoPao paoPao;
		Bitmap bitmap;
	}
	
	/**
	 * Created as the activity is constructed, so messages run on the main thread. Every view
	 * change requested by a background thread goes through here.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == Constant.DRAW){
				draw();
			}else if (msg.what == 36873) {//超时消息
				System.out.println("收到超时消息 0x9009");
				callBack(null, 36873);
			}else if (msg.what == 36877) {//超时消息
				System.out.println("收到超时消息 0x900d");
				callBack(null, 36877);
			}else if (msg.what == 36923) {//超时消息
				System.out.println("收到超时消息 0x903b");
				callBack(null, 36923);
			}else if (msg.what == 36925) {//超时消息
				System.out.println("收到超时消息 0x903d");
				callBack(null, 36925);
			}else if (msg.what == 36927) {//超时消息
				System.out.println("收到超时消息 0x903f");
				callBack(null, 36927);
			}else if (msg.what == 12345) {//开始主页的展开和伸缩
				int type = msg.arg2;
				int index = msg.arg1;
				if (type == 0) {
					expandOrCollapse(true, index);
				}else if(type == 1){
					expandOrCollapse(false, index);
				}
			}else if(msg.what == 123456){
				// Ordinary, push and search bubbles show the image in their placeholder, with a
				// play icon framed on top for video. Advert and coupon bubbles take the image's
				// own size, which also changes their hit rectangle in onTouchEvent.
				PaoPaoAndBitmap pab = (PaoPaoAndBitmap) msg.obj;
				PaoPao paoPao = pab.paoPao;
				if (!(((LinearLayout)paoPao.view).getChildAt(0) instanceof ImageView)) {
					return;// an audio bubble holds no image view
				}
				int paopaoType = paoPao.type;
				Bitmap bitmap = pab.bitmap;
				if (paopaoType == 0 || paopaoType == 3 || paopaoType == 4) {
					int Ri = (int) (Math.sqrt(2)/2 * PaopaoWidth);//圆内正方形的边长
					ImageView imageView = (ImageView)((LinearLayout)paoPao.view).getChildAt(0);
					if (paoPao.letter.getHaveVideo() > 0) {
						Bitmap play = BitmapFactory.decodeResource(TortaTro.this.getResources(), R.drawable.play);
						bitmap = Utility.addFrame(bitmap, play, Ri, Ri, 0);
					}else{
						imageView.setBackgroundResource(R.drawable.paopao_background_200);
					}
					imageView.setImageBitmap(bitmap);
				}else{
					// Sizes are read before framing, so the bubble takes the source image's width
					// and height.
					int width = bitmap.getWidth();
					int height = bitmap.getHeight();
					
					bitmap = Utility.addFrame(bitmap,width,height, 4);
					paoPao.width = width;
					paoPao.height = height;
					
					ImageView imageView = (ImageView)((LinearLayout)paoPao.view).getChildAt(0);
					imageView.setImageBitmap(pab.bitmap);
					Log.e("height and width", bitmap.getHeight()+"-------"+bitmap.getWidth());
				}
			}else if (msg.what == Constant.TIMEOUT) {
				// Posted by the login timer in onCreate when login has not succeeded after 25 s.
				String string= "暂时没有连接到服务器，请检查网络设置！";
				Toast.makeText(TortaTro.this, string, Toast.LENGTH_SHORT).show();
			}else if(msg.what == 1000){
				send_blink.setVisibility(View.VISIBLE);
			}else if (msg.what == Constant.LOGIN){
				if(msg.arg1 == 0){
					TortaTro.this.isLogin =true;
				}
			}else if(msg.what == 39064){
				// Posted by LocationThread when no fix arrived within 60 s.
				Toast.makeText(TortaTro.this, "您的设备暂时检测不到定位信息,请检查是否开启定位服务!", Toast.LENGTH_LONG).show();
			}else if (msg.what == 291) {
				removePrompt();
			}else if (msg.what == 2345) {
				Intent intent = new Intent(TortaTro.this,Write.class);
				intent.putExtra("id", 4);
				intent.putExtra("up", 1);
				startActivity(intent);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
				finish();
			}
		}
	};

	/**
	 * Polls hasRequestPaoPao once a second for up to 60 s.
	 */
	private class LocationThread extends Thread{
		long time ;
		public LocationThread() {
			time = System.currentTimeMillis();
		}
		public void run() {
			while (System.currentTimeMillis() - time < 60 * 1000) {
				if (hasRequestPaoPao) {
					break;
				}
				try {
					sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if (hasRequestPaoPao == false) {
				System.out.println("定位时间到");
				handler.sendEmptyMessage(39064);
			}
		}
	}
	/**
	 * On returning from another screen, the menu opens with the send hint if it was never used.
	 * Otherwise it collapses.
	 */
	@Override
	protected void onRestart() {
		if (!is_open_menu ) {
			showMenuAndSend_blink();
		}else{
			homeConEx(true);
		}
		super.onRestart();
	}
	/**
	 * Stops location updates, releases the sounds and interrupts the draw thread.
	 */
	@Override
	protected void onDestroy() {
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
			mLocationClient = null;
		}
		soundPool.release();
		drawThread.interrupt();
		super.onDestroy();
	}
	
	/**
	 * The mask fills the main layout. Its touches are consumed in onTouch, and only mask_know
	 * dismisses it.
	 */
	private void mask_makeView(){
		mask_View = inflater.inflate(R.layout.mask, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		mainLayout.addView(mask_View, layoutParams);
		mask_View.setOnTouchListener(this);
		mask_know = (Button)mask_View.findViewById(R.id.mask_know);
		mask_know.setOnTouchListener(this);
		
	}
	//显示引导提示，泡泡还没获取到时先记下，获取到后再显示
	private void mask_prompt(){
		// Without bubbles yet, the prompt is deferred through prompt_fail, and callBack's 36873
		// branch shows it.
		Log.e("prompt", "提示");  
		if(hasGetPaoPao==false){
			prompt_fail = true;
		}else{
			showPrompt();
		}
	}

	/**
	 * A different prompt image is used when there are no nearby bubbles, and the send menu is
	 * opened as well. The prompt clears itself after 3 s through message 291.
	 */
	private void showPrompt(){
		isClosePrompt  = false;
		// Placed at a fifteenth of the width and a fifth of the height, for example (32, 160) on a
		// 480 by 800 screen.
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				AbsoluteLayout.LayoutParams.WRAP_CONTENT, 
				swidth/15, sheight/5);
		RelativeLayout promptViewLayout = (RelativeLayout) inflater.inflate(R.layout.prompt, null);
		
		ImageView imageView = (ImageView) promptViewLayout.findViewById(R.id.prompt_image);
		// With no nearby bubbles, the image changes and the send menu and hint open.
		if(global.paopaoList.size()==0){
			imageView.setBackgroundResource(R.drawable.prompt_02);
			showMenuAndSend_blink();
		}
		promptLayout.addView(promptViewLayout, params);
		
		// The prompt is also removed by any touch, through removePrompt.
		Utility.removePromptLater(handler); // 3秒后自动消除界面
	}

	/**
	 * 如果没有发泡泡，自动打开发泡泡菜单，包括拖动发送按钮闪动和菜单自动打开
	 */
	private void showMenuAndSend_blink() {
		// Expands the menu, or toggles it if it is already open, and schedules the blinking send
		// hint.
		homeConEx(false);
		showSend_blink();
	}

	/**
	 * The timer posts message 1000 after 1 s, because the hint view must be changed on the UI
	 * thread.
	 */
	private void showSend_blink() {
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(1000);
			}
		}, 1000);
	}
	
	/**
	 * 第一次打开菜单，记录标志位，
	 */
	private void open_menu_flag(){
		// Written once, so the auto-open menu and blinking hint stop after the user first opens a
		// menu entry.
		if (!is_open_menu) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("is_open_menu", true);
			editor.commit();
			is_open_menu = true;
		}
	}
	
	/**
	 * Called on every touch. The flag makes repeated calls do nothing until a prompt is shown
	 * again.
	 */
	private void removePrompt(){
		if(isClosePrompt==false){
			promptLayout.removeAllViewsInLayout();
			isClosePrompt = true;
		}
	}
}
