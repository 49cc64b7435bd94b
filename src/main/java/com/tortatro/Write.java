/*
 * One activity serves four screens, chosen by the "id" extra: 1 edits a signature and returns it
 * with setResult, 2 shows account details, 3 sends feedback, and 4 shows version information and
 * can upgrade. The "up" extra set to 1 marks a forced upgrade: the left button reads exit, and
 * Back, the left button or cancel stop the GPS service and end the process. Feedback goes out
 * through NetWorkManger, and callBack handles the reply. The shared handler receives timeouts,
 * download progress (123) and download failure (124) from the background download, which writes
 * the APK under dir, verifies it, then opens the installer.
 */
package com.tortatro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tortatro.Comm.Utility;
import com.tortatro.NetModel.x901a;
import com.tortatro.NetModel.x901b;
import com.dortatix.ar.Constant;
import com.dortatix.ar.NetWorkManger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class Write extends BaseActivity {
	private int id;
	private TextView textView;
	private ProgressBar progressBar;
	private AlertDialog dialog;
	private AlertDialog downloadDialog;
	private Global global=Global.getInstance();
	private String versionName;
	private View aboutView;
	private NetWorkManger manger=null;
	private Button aboutUp;
	
	/**
	 * Set once from TEXTCOUNT when the object is built, before onCreate may change TEXTCOUNT. The
	 * text watcher recalculates it on every edit.
	 */
	private int remain_count=TEXTCOUNT;
	private ImageView icon_image;
	private TextView aboutVersionValue;
	/**
	 * Static; signature mode sets 100 and feedback mode 400 in onCreate, so neither carries over to
	 * a later Write instance in the same process.
	 */
	private static int TEXTCOUNT=400;//可输入的最大字数
	LayoutInflater inflater=null;
	private View moreView;
	private EditText opinionFeedBook;//新界面录入
	private View accountInformation;
	private TextView nickName;
	private TextView myPassword;
	private InputMethodManager inputMethodManager;
	/** 当前是否正在下载 */
	private boolean isloading = false;
	/** 已经下载完成 */
	private boolean downloaded = false;
	/** 下载后安装包的路径 */
	private String dir = Global.dir + "Download" + File.separator;
	private long regTime;
	/**
	 * 1 when the screen was opened for a required upgrade. It changes what back, Back and the
	 * upgrade dialog's cancel do.
	 */
	private int up=0;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		// The default 0 matches no screen. It adds no content and leaves the right button reading
		// "发送".
		id=intent.getIntExtra("id", 0);
		up=intent.getIntExtra("up", 0);
		if(up==1){
			leftButton.setText("退出");
		}
		else{
			leftButton.setText("返回");
		}
		
		inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		leftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				back();
			}
		});
		if(id==1){
			rightbButton.setText("保存");
		}
		else{
			rightbButton.setText("发送");
		}
		rightbButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The right button acts only on screens 1 and 3; on screens 2 and 4 it is hidden.
				if(id==1||id==3){
					Intent intent=new Intent();
					if(id==1){
						inputMethodManager.hideSoftInputFromWindow(opinionFeedBook.getWindowToken(), 0);
						intent.putExtra("signature",opinionFeedBook.getText().toString());
						// Result code 1 carries the typed signature. back() uses the same code but
						// sends "0" instead.
						setResult(1,intent);
						finish();
						overridePendingTransition(R.anim.left_in,R.anim.right_out);
					}
					else if(id==3){
						if(opinionFeedBook.getText().toString()==null||
								opinionFeedBook.getText().toString().equals("")){
							Toast.makeText(Write.this, "意见反馈不能为空", 3000).show();
						}
						else if(opinionFeedBook.getText().toString().length()<=20){
							Toast.makeText(Write.this, "意见反馈不能小于20字", 3000).show();
						}
						else{
							inputMethodManager.hideSoftInputFromWindow(opinionFeedBook.getWindowToken(), 0);
							x901a oX901a=new x901a();
							oX901a.setUkey(global.uKey);
							oX901a.setJudgement(opinionFeedBook.getText().toString());
							// manger is only assigned further down in onCreate. A click can only
							// come after onCreate returns, so it is set by the time this runs.
							manger.setData(oX901a, 36890);
							Utility.showProgressDialog(Write.this ,"", "正在发送请求", false, true);
							// callBack handles the reply as command 36891.
							Utility.Asyn(Write.this, handler, 40000);
						}
					}	
				}
			}
		});
		inflater=getLayoutInflater();
		manger=global.getNetWorkManger(this);
		if(id==1){
			// This must be set before mySignatureAndAccount installs the text watcher, because the
			// watcher reads TEXTCOUNT on each change.
			TEXTCOUNT=100;
			title.setText("个性签名");
			mySignatureAndAccount(1);
		}else if(id==2){
			rightbButton.setVisibility(View.GONE);
			title.setText("我的账号");
			mySignatureAndAccount(2);
		}else if(id==3){
			TEXTCOUNT=400;
			title.setText("意见反馈");
			mySignatureAndAccount(3);
		}else if(id==4){
			title.setText("关于泡泡");
			rightbButton.setVisibility(View.GONE);
			getVersion();
			 about();//关于信息
		}
	}
	/**
	 * 个性签名与我的账户信息
	 * id==1签名
	 * id==2账户
	 * id==3意见反馈
	 * @param id
	 * 
	 */
	private void mySignatureAndAccount(int id){
		// One layout holds both the edit box and the account view, and the id decides which of the
		// two is hidden.
		moreView=inflater.inflate(R.layout.more,null);
		android.view.ViewGroup.LayoutParams llp=
			new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		root.addView(moreView,llp);
		opinionFeedBook=(EditText)moreView.findViewById(R.id.opinionFeedBook);
		opinionFeedBook.setHintTextColor(getResources().getColor(R.color.text_num_gray));
		
		accountInformation=moreView.findViewById(R.id.myAccount_View);
		nickName=(TextView)moreView.findViewById(R.id.nickName);
		nickName.setText(global.nickName);
		myPassword=(TextView)moreView.findViewById(R.id.myPassword);
		myPassword.setText("******");
		if(id==2){//账户信息
			opinionFeedBook.setVisibility(View.GONE);//Edit控件隐藏
		}else{
			show_input();//显示键盘
			accountInformation.setVisibility(View.GONE);
			if(id==1){//设置签名
				opinionFeedBook.setHint("请输入个性签名");
			}else{
				opinionFeedBook.setHint("请输入意见反馈的内容");
			}
			opinionFeedBook.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					
				}
				
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				public void afterTextChanged(Editable s) {
					String tmpstr = s.toString();
					// start - 1 equals TEXTCOUNT, the first index to cut. With TEXTCOUNT 100 and a
					// paste that makes 105 characters, remain_count is -5, characters 100 to 105
					// are deleted, and the cursor goes to 100. end is only logged.
					int start = TEXTCOUNT+1;
					int end = opinionFeedBook.getSelectionEnd();
					remain_count = TEXTCOUNT - tmpstr.length();
					if (remain_count<0)
					{
						Log.e("start", start+"");
						Log.e("end", end+"");
						// 截掉超出上限的部分
						s.delete(start-1, tmpstr.length());
						tmpstr = s.toString();
						// setText runs this watcher again. The text now has exactly TEXTCOUNT
						// characters, remain_count is 0, and nothing more is trimmed.
						opinionFeedBook.setText(tmpstr);
						opinionFeedBook.setSelection(start-1);
					}
				}
			});
		}
	}
	
	private void about(){//关于泡泡
		aboutView=inflater.inflate(R.layout.about,null);
		icon_image=(ImageView)aboutView.findViewById(R.id.about_Icon);
		Bitmap bitmap=BitmapFactory.decodeResource(getResources(), R.drawable.iconicon);
		// The corners are rounded only if decoding succeeded; a null bitmap leaves the icon empty.
		if(bitmap!=null){
			bitmap=Utility.toRoundCorner(bitmap, 100, 100, 10);
		}
		icon_image.setImageBitmap(bitmap);
		android.view.ViewGroup.LayoutParams llp=
			new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		root.addView(aboutView,llp);
		aboutVersionValue=(TextView)aboutView.findViewById(R.id.about_Version_text2);
		// getVersion must run before this method, as onCreate does. versionName stays null if the
		// package lookup failed.
		aboutVersionValue.setText(versionName);
		
		aboutUp=(Button)aboutView.findViewById(R.id.about_Up);
		// Any mismatch offers an upgrade, not only a higher version, and a null versionName counts
		// as a mismatch.
		if(!global.version.equals(versionName)){
			Log.e("version", global.version);
			aboutUp.setText("升级到"+global.version+"版");
			// For a forced upgrade the dialog opens at once, without waiting for a tap.
			if(up==1){
				init_dialog();
				dialog.show();
			}
			aboutUp.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					// After a verified download the button only reports where the file is and does
					// not download again.
					if (!downloaded) {
						init_dialog();//显示升级对话框
						dialog.show();
					} else {
						Toast.makeText(Write.this,
								"已下载到sd卡的Paopao文件夹中", Toast.LENGTH_LONG).show();
					}
				}
			});
		}
		else{
			aboutUp.setText("已是最新版本");
		}
	}
	
	/**
	 * 获得版本信息
	 * 
	 */
	 private void getVersion() {     
		    try {     
				PackageManager packageManager=getPackageManager();
				PackageInfo packInfo=
					packageManager.getPackageInfo(getApplication().getPackageName(),0);
				versionName=packInfo.versionName;
				System.out.println("versionName:"+versionName);
		      }
		      catch (Exception e) {        
		            e.printStackTrace();      
		        }     
		    } 
	 /**
		 * @param cmd
		 *            返回命令
		 */
		public void callBack(Object object, int cmd) {
			// result 0 means the server accepted the feedback; the box is then cleared for a new
			// entry.
			if (cmd == 36891) {//意见反馈
				x901b oX901b = (x901b) object;
				Utility.setOK(true);
				if (oX901b.getResult() == 0) {
					Toast.makeText(this, "意见反馈成功",
							3000).show();
					opinionFeedBook.setText(null);
					opinionFeedBook.setHint("请输入反馈内容");
				} else {
					Toast.makeText(this, "意见反馈失败",
							3000).show();
				}
			} else if (cmd == Constant.TIMEOUT) {
				// Reached from the handler, which forwards Constant.TIMEOUT messages with a null
				// object.
				Toast.makeText(this, "请求超时", Toast.LENGTH_LONG).show();
			}
		}
		
		
		/**
		 * 监听单击返回按键
		 * 
		 * */
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean flag=false;
			// Unlike UserHelp, every Back event is handled here, repeats included.
			if (keyCode == KeyEvent.KEYCODE_BACK){
				if(up==1){
					global.quit = true;
					global.clearInstance();
					Intent intent = new Intent();
					intent.setAction("com.tortatro.GPSService");
					stopService(intent);
					finish();
					// The process ends here, after the service is stopped and the activity
					// finishes, so no later code in this method runs.
					System.exit(0);
				}else{
					flag= true;
					back();
				}
						
			}
			else
				flag= super.onKeyDown(keyCode, event);
			return flag;
		}
		
		/**
		 * Screen 1 returns a result to its caller. Screens 2, 3 and 4 (when up is not 1) open Set.
		 * The finish at the end runs for every id, including 0.
		 */
		public void back(){
			if(id==1){//用户签名返回用户中心
				inputMethodManager.hideSoftInputFromWindow(opinionFeedBook.getWindowToken(), 0);
				//输入法隐藏
				Intent intent=new Intent();
				// Leaving with Back sends "0" instead of the typed text, so the caller can tell it
				// apart from the save button.
				intent.putExtra("signature", "0");
				setResult(1,intent);
				finish();
				overridePendingTransition(R.anim.left_in,R.anim.right_out);
			}else if(id==2){//我的账户
				Intent intent=new Intent(this,Set.class);
				startActivity(intent);
				overridePendingTransition(R.anim.left_in,R.anim.right_out);
			}else if(id==3){
				inputMethodManager.hideSoftInputFromWindow(opinionFeedBook.getWindowToken(), 0);
				Intent intent=new Intent(this,Set.class);
				startActivity(intent);
				overridePendingTransition(R.anim.left_in,R.anim.right_out);
			}else if(id==4){
				if(up==1){
					global.quit = true;
					global.clearInstance();
					Intent intent = new Intent();
					intent.setAction("com.tortatro.GPSService");
					stopService(intent);
					finish();
					System.exit(0);
				}else{
					Intent intent=new Intent(this,Set.class);
					startActivity(intent);
					overridePendingTransition(R.anim.left_in,R.anim.right_out);
				}
			}
			finish();
		}
		
		
		
		
		
		
		private void show_input(){//延迟0.5秒显示输入法键盘
		// A one-shot Timer. The 500 ms delay gives the edit box time to be laid out before it
		// takes focus.
		final Timer timer=new Timer();
		timer.schedule(new TimerTask(){
			// Runs on a Timer thread, so the view work is posted to the main thread; the timer
			// ends after this one run.
			public void run() {
				timer.cancel();
				runOnUiThread(new Runnable(){
					public void run() {
						opinionFeedBook.requestFocus();
						inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						inputMethodManager.showSoftInput(opinionFeedBook, InputMethodManager.SHOW_FORCED);// 强制显示输入法
						inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
					}
				});
			}
			
		}, 500);
		}
		
		/**
		 * 初始化AlerrtDialog
		 * 
		 */
		private void init_dialog() {
			// A new dialog is built on each call and replaces the dialog field.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("更新版本");
			builder.setPositiveButton("升级", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// isloading stops a second tap from starting the download again; each download
					// runs downloadThread's work on a new Thread, since a Thread can only be started
					// once.
					if (!isloading) {
						isloading = true;
						System.out.println("开始下载");

						init_dialog_download();//初始化AlerrtDialog
						downloadDialog.show();
						new Thread(downloadThread).start();
					}

				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Outside forced-upgrade mode, cancel only closes the dialog.
					if(up==1){
						global.quit = true;
						global.clearInstance();
						Intent intent = new Intent();
						intent.setAction("com.tortatro.GPSService");
						stopService(intent);
						finish();
						System.exit(0);
					}
				}
			});
			dialog = builder.create();
		}
		/**
		 * 初始化AlerrtDialog 下载进度条
		 */
		private void init_dialog_download() {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("正在下载中");
			// textView and progressBar are replaced on each build, and the handler updates
			// whichever pair is current.
			View view = getLayoutInflater().inflate(R.layout.dialog, null);
			textView = (TextView) view.findViewById(R.id.version);
			progressBar = (ProgressBar) view
					.findViewById(R.id.download_progressBar);
			progressBar.setVisibility(View.VISIBLE);
			builder.setView(view);

			downloadDialog = builder.create();

		}
		
		/**
		 * 下载文件到SD卡
		 * 
		 * @param urlPath
		 *            地址
		 * @param name
		 *            文件名
		 * @throws Exception
		 */
		private void downloadFile(String urlPath, String name) throws Exception {
			URL url = new URL(urlPath);
			Log.e("url", url + "");
			// Runs on the download thread. Any exception here reaches downloadThread, which
			// reports failure with message 124.
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET"); //请求方式
			conn.setConnectTimeout(6 * 1000);//超时时间
			Log.e("返回的Code",  conn.getResponseCode()+"");
			if (conn.getResponseCode() == 200) { //得 到返回码
				// 获取数据大小,便于计算进度条参数
				double length = conn.getContentLength();//文件总大小
				System.out.println("length" + (int) length);
				// The maximum is set in bytes to match msg.arg1, which carries the byte count read
				// so far.
				progressBar.setMax((int) length);
				// 获取返回数据流
				InputStream inputStream = conn.getInputStream();
				// apk文件存放路径
				File apkFile = new File(dir);
				// 根据传递参数创建file 对象
				File file = new File(name);
				// dir is the folder; name is the full file path inside it that downloadThread
				// builds.
				if (!apkFile.exists()) {
					// 创建路径
					apkFile.mkdirs();
				}
				if (!file.exists()) {
					//创建文件
					file.createNewFile();
				}
				FileOutputStream outStream = new FileOutputStream(file);
				try {
				// 读取返回数据
				byte[] buffer = new byte[5 * 1024];
				int len = 0;// 每次读取的大小
				int curr = 0;// 当前下载长度。用于计算进度
				while ((len = inputStream.read(buffer)) != -1) {
					curr += len;// 把每次读取的大小叠加到curr
					// 计算百分比然后通过召回发送
					double v = curr / length;//已下载长度除以文件大小
					String s = Double.toString(v) + "0";
					// The v < 0.1 branch also avoids strings in scientific notation, such as
					// 1.0E-4, which the substring would misread.
					if (s.length() >= 4) {
						if(v<0.1)
						{
							s = "0";
						}
						else
						{
							// Takes the two digits after "0." as the percentage: 0.25 gives "25",
							// 0.5 gives "50" from the padded "0.50"; below 0.1 shows "0".
							s = s.substring(2, 4);//解析字符串  x.yz%,截取yz                                                                    
						}
					}
					// 1.0 would become "1.00" and then "00" from the substring, so the exact end
					// is forced to "100". That needs the bytes read to equal the reported content
					// length.
					if(v==1)
					{
						s = "100";
					}
					System.out.println("已下载 " + s + "%");
					// The chunk is written before its progress is reported, so "100" reaches the
					// handler only once the whole file is on disk.
					outStream.write(buffer, 0, len);
					// 发送数据
					Message msg = new Message();
					// 123 marks progress. arg1 holds the bytes read so far for the bar, and obj
					// holds the percent text.
					msg.what = 123;
					msg.arg1 = curr;
					msg.obj = s;
					handler.sendMessage(msg);

				}
				} finally {
				// 执行完毕后关闭文件
				outStream.close();
				// 关闭返回流文件
				inputStream.close();
				// The streams and the connection are closed even if a read or write fails. The
				// exception then still propagates.
				conn.disconnect();
				}

			} else {
				throw new Exception("返回码" + conn.getResponseCode());
			}
		}

		/**
		 * 进度条数据传递
		 */
		private Handler handler = new Handler() {
			// 覆写这个方法
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The three message codes are different, so at most one branch runs for each
				// message.
				if (msg.what==Constant.TIMEOUT) {
					callBack(null,Constant.TIMEOUT);
				}
				if (msg.what == 124) {
					downloadDialog.dismiss();
					isloading = false;
					Toast.makeText(Write.this, "下载失败", Toast.LENGTH_LONG).show();
				}
				if (msg.what == 123) {
					// 更新进度条
					progressBar.setProgress(msg.arg1);
					String p = (String) msg.obj;
					textView.setText("已下载" + p + "%");
					if (p.equals("100")) {
						downloadDialog.dismiss();
						// This rebuilds the same path that downloadThread passed to downloadFile,
						// so both must stay in step.
						File apk = new File(dir + "paopao_" + global.version + ".apk");
						// The installer only opens if the archive has this app's package name and
						// matching signatures.
						if (hasSameSignature(apk)) {
							downloaded = true;
							openFile(apk);
						} else {
							downloaded = false;
							isloading = false;
							// The rejected file is removed and isloading is cleared so the user
							// can try again.
							apk.delete();
							Toast.makeText(Write.this, "安装包校验失败", Toast.LENGTH_LONG).show();
						}

					}
				}
			}
		};
		/**
		 * java线程 在线程中去下载
		 */
		Thread downloadThread = new Thread() {
			// This object is only handed to new Thread(...) as a Runnable, so a fresh thread runs
			// this body on each download.
			public void run() {
				try {
					Log.e("地址", global.describe);
					// The download URL is fixed. global.describe only decides whether a download
					// is attempted, and an empty or null value is reported as failure.
					if (global.describe != null
							&& !global.describe.equals("")) {
						downloadFile(
								"http://www.updates.example/app.apk",
								dir + "paopao_" + global.version
										+ ".apk");// 下载
					} else {
						handler.sendEmptyMessage(124);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// 124: the download failed; the handler closes the dialog and allows a retry
					handler.sendEmptyMessage(124);
				}

				super.run();
			}

		};
		
		/**
		 * 检查安装包的包名和签名是否与当前应用一致
		 */
		private boolean hasSameSignature(File file) {
			// Any null field, empty signature list, package-name mismatch or exception gives
			// false. Arrays.equals compares the signatures one by one, in order.
			try {
				PackageManager pm = getPackageManager();
				PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
				PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
				if (archive == null || archive.signatures == null || archive.signatures.length == 0
						|| installed.signatures == null || !getPackageName().equals(archive.packageName)) {
					return false;
				}
				return Arrays.equals(archive.signatures, installed.signatures);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		private void openFile(File file) {
			// 打开文件
			Log.e("OpenFile", file.getName());
			Intent intent = new Intent();
			// NEW_TASK is added to the view intent that hands the APK file to the system package
			// installer.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// 开启一个新的Activity对系统程序进行管理
			intent.setAction(Intent.ACTION_VIEW);
			// 设定当前的行为
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			// 设置的数据的类型
			startActivity(intent);
			if(up==1){
				finish();
			}
		}
}
