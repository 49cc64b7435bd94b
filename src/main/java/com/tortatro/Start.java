/*
 * Runs the splash screen: it resolves the two server addresses, logs in with saved credentials or
 * anonymously, and starts a background thread that prunes the image cache and then times
 * navigation. The server's version reply arrives through callBack, which records the clock offset
 * and version data in the shared Global and decides whether an upgrade is forced. The background
 * thread posts message 4096 to the handler, which launches either the forced-upgrade screen or the
 * intent chosen at the end of onCreate. The login reply reaches the same handler and sets the flag
 * passed on as the "log" extra.
 */
package com.tortatro;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.tortatro.Comm.CallBack;
import com.tortatro.NetModel.x9075;
import com.dortatix.ar.Constant;
import com.dortatix.ar.NetWorkManger;

import java.io.File;
import java.net.InetAddress;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * 
 * @description: 引导页
 */
public class Start extends Activity implements Runnable, CallBack {

	private ImageView welcomeView = null;
	private boolean firstRun = false;
	/**
	 * Target screen, filled at the end of onCreate (Help on first run, TortaTro otherwise) and
	 * launched only when message 4096 arrives.
	 */
	private Intent intent = new Intent();
	/**
	 * Obtained from Global after manger has been registered there, so login calls go through the
	 * manager created in this onCreate.
	 */
	private NetWorkManger nManger = null;
	private Global global = Global.getInstance();
	private NetWorkManger manger = null;
	/**
	 * Start of the splash timeline; run() measures its 4 s and 5 s limits from this value.
	 */
	private long time = 0;
	private boolean isLogin = false;
	private boolean forceUpgrade = false; // 是否强制升级
	/**
	 * Set when the wait loop has already posted message 4096, so the fallback after the loop does
	 * not post it a second time.
	 */
	private boolean hasSendMsg = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		System.out.println("Start onCreate");
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.start);
		manger = new NetWorkManger();
		global.setNetWorkManger(manger);
		nManger = global.getNetWorkManger(this);
		welcomeView = (ImageView) findViewById(R.id.welcome);
		welcomeView.setImageResource(R.drawable.start);

		/** 获取ip **/
		String IP = getIP("app-server.example");
		String fileIP = getIP("file-server.example");
		System.out.println("域名解析 IP=" + IP);
		System.out.println("域名解析 fileIP=" + fileIP);
		// A failed lookup leaves the previous Global address in place; the toast appears if either
		// lookup returned null or an empty string.
		if (IP != null) {
			Global.IP = IP;
		}
		if (fileIP != null) {
			Global.fileIP = fileIP;
		}

		if (IP == null || IP.equals("") || fileIP == null || fileIP.equals("")) {
			System.out.println("域名解析失败");
			Toast.makeText(Start.this, "连接服务器失败！", 2000).show();
		}

		/** 判断是否自动登录 **/
		SharedPreferences preferences = getSharedPreferences("tortatro",
				MODE_PRIVATE);
		// Auto-login needs all three saved values (non-empty name and password, type other than
		// -1); otherwise the anonymous Global.name/Global.psd pair is sent with type -1, and
		// either reply arrives at handler as Constant.LOGIN.
		String UserName = preferences.getString("UserName", "");
		String Passwd = preferences.getString("Passwd", "");
		int UserType = preferences.getInt("UserType", -1);

		/** 登录服务器 **/
		if (!UserName.equals("") && !Passwd.equals("") && UserType != -1) {
			System.out.println("自动登录");
			// 登录
			nManger.LoginToServer(UserName, Passwd, UserType, handler, true);
		} else {
			// 匿名登录
			System.out.println("匿名登录");
			nManger.LoginToServer(Global.name, Global.psd, -1, handler, true);
		}

		// Taken before the thread starts so the thread's elapsed time includes the cache cleanup.
		time = System.currentTimeMillis(); // 当前时间
		// 清理缓存并等待版本信息后跳转
		new Thread(this).start();


		/** 是否初次运行程序 **/
		firstRun = preferences.getBoolean("isFirstRun", true);
		System.out.println("firstRun=" + firstRun);
		// The flag is cleared and committed at once, so Help is shown on the first launch only.
		if (firstRun) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("isFirstRun", false);
			editor.commit();
			// 引导页
			ComponentName comp = new ComponentName(Start.this, Help.class);
			intent.setComponent(comp);
		} else {
			// 主页
			System.out.println("主页");
			intent = new Intent(Start.this, TortaTro.class);
		}

	}

	/** 处理页面跳转和登录结果 **/
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Ignored once the activity is finishing; isLogin carries only a login reply that
			// arrived before this message.
			if (msg.what == 4096 && !isFinishing()) {
				if (forceUpgrade == false) {
					intent.putExtra("log", isLogin);
					System.out.println("putExtra log=" + isLogin);
					startActivity(intent);
					overridePendingTransition(R.anim.right_in, R.anim.left_out);
					finish();
				} else if (forceUpgrade == true) {
					// A forced upgrade replaces the chosen target with Write, opened with id 4 and
					// up 1.
					Intent intent = new Intent(Start.this, Write.class);
					intent.putExtra("id", 4);
					intent.putExtra("up", 1);
					startActivity(intent);
					overridePendingTransition(R.anim.right_in, R.anim.left_out);
					finish();
				}

			} else if (msg.what == Constant.LOGIN) {
				System.out.println("start login " + msg.arg1);
				// An arg1 of 0 marks a successful login; any other value only shows the toast.
				if (msg.arg1 == 0) {
					isLogin = true;
				} else {
					Toast.makeText(Start.this, "连接服务器失败！", Toast.LENGTH_LONG)
							.show();
				}

			}
		}

	};

	// 清除缓存照片
	@Override
	public void run() {
		// The cache under Global.dir is removed only when it holds more than 200 files, counted
		// recursively; delete errors are swallowed.
		File file = new File(Global.dir);
		int c = getFileNum(file);
		if (file.exists() && c > 200) {
			System.out.println("有 " + c + "个 需要删除文件");
			try {
				deleteAll(file);
			} catch (Exception e) {
			}
		}

		// Example: if the version reply arrives at 2.5 s, the checks at about 1, 2, 3 and 4 s
		// fail, and the check just after 4 s posts 4096. Without a reply, the loop exits past 5 s
		// and the fallback below posts it.
		while (true) {
			if (System.currentTimeMillis() - time < 5000) {
				if (System.currentTimeMillis() - time > 4000
						&& global.hasGetVersion) {
					Message msg = handler.obtainMessage(4096);
					handler.sendMessage(msg);
					hasSendMsg = true;
					break;
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				break;
			}
		}
		if (hasSendMsg == false) {
			Message msg = handler.obtainMessage(4096);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Files and empty folders are deleted directly. For a folder, each child is removed
	 * recursively and the folder's delete is retried after every child, so it succeeds once the
	 * last child is gone.
	 */
	public static void deleteAll(File file) {
		if (file != null) {
			if (file.isFile() || file.list().length == 0) {
				System.out.println("删除文件 " + file.getAbsolutePath() + " "
						+ file.delete());
			} else {
				File[] files = file.listFiles();
				for (File f : files) {
					deleteAll(f);
					System.out.println("删除文件 " + f.getAbsolutePath() + " "
							+ file.delete());
				}
			}
		}
	}

	/**
	 * 获得文件夹里面所有文件
	 * 
	 * @param f
	 * @return
	 */
	public static int getFileNum(File f) {
		// Counts regular files only, at any depth: a folder with 2 files and a subfolder of 3
		// gives 5. A null or unlistable folder gives 0.
		int count = 0;
		if (f != null) {
			File file[] = f.listFiles();
			if (file != null) {
				for (int i = 0; i < file.length; i++) {
					if (file[i].isDirectory()) {
						count = count + getFileNum(file[i]);
					} else {
						count++;
					}
				}
			}
		}
		return count;
	}

	/**
	 * Blocks the caller until the lookup finishes; returns the numeric address, or null when
	 * resolution fails inside the task.
	 */
	public String getIP(String url) {
		String returnStr = null;
		System.out.println("域名解析 url=" + url);
		try {
			// Looked up on a thread of its own, since the platform refuses network work on the main thread.
			FutureTask<InetAddress> lookup = new FutureTask<InetAddress>(() -> InetAddress.getByName(url));
			new Thread(lookup).start();
			InetAddress inetHost = lookup.get();
			returnStr = inetHost.getHostAddress();
		} catch (InterruptedException | ExecutionException e) {
			System.out.println("Unrecognized host");
		}
		return returnStr;
	}

	/** Compares dotted versions part by part as numbers; a missing part counts as 0. */
	static int compareVersion(String a, String b) {
		// Non-digits are stripped from each part: "1.2-beta" against "1.2" compares 1-1, 2-2, then
		// 0-0 and returns 0. The result is the first non-zero difference, not just its sign.
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < x.length || i < y.length; i++) {
			int d = Integer.parseInt("0" + (i < x.length ? x[i].replaceAll("\\D", "") : ""))
					- Integer.parseInt("0" + (i < y.length ? y[i].replaceAll("\\D", "") : ""));
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	@Override
	public void callBack(Object object, int cmd) {
		// Only the version reply (cmd 36981) is handled; other commands are ignored.
		if (cmd == 36981) {
			System.out.println("System.currentTimeMillis() - time ="
					+ (System.currentTimeMillis() - time));
			x9075 obj = (x9075) object;
			// The server time is in seconds. If it is 1000 s and the local clock reads 1,003,000
			// ms, nowtime becomes 3000, meaning the device is 3 s ahead.
			long Stime = (long) obj.getNowtime() * 1000;
			long LTime = System.currentTimeMillis();
			global.nowtime = LTime - Stime;
			global.version = obj.getVersion();
			global.describe = obj.getDescribe();
			global.ShareDesc = obj.getShareDesc();
			global.LastVersion = obj.getLastVersion();
			System.out.println("version=" + global.version);
			System.out.println("describe=" + global.describe);
			System.out.println("ShareDesc=" + global.ShareDesc);
			System.out.println("LastVersion=" + global.LastVersion);

			if (global.LastVersion == null || global.LastVersion.equals("")) {
				global.LastVersion = "1.0.0";// 若服务器没给出版本号，默认为1.0.0
			}
			// 检查版本
			PackageManager pm = this.getPackageManager();
			PackageInfo pinfo;
			try {
				pinfo = pm.getPackageInfo(this.getPackageName(), 0);
				String appVersion = pinfo.versionName;
				// Compared part by part as numbers: "1.10.0" is newer than "1.9.0"; an empty or
				// absent versionName forces an upgrade.
				if (appVersion == null || appVersion.equals("")
						|| compareVersion(appVersion, global.LastVersion) < 0) {
					forceUpgrade = true;
				}
				// Set only when the package lookup succeeds; otherwise run() waits the full 5 s
				// before navigating.
				global.hasGetVersion = true;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

		}
	}

}
