/*
 * Static helpers for Android screens: one tracked progress dialog, regex checks for passwords and
 * e-mail style user names, file, folder and network checks, and a timeout watchdog. It also rounds
 * and frames bitmaps, builds emoticon image spans, formats relative chat times, downloads an image
 * over HTTP and sends a delayed handler message. The watchdog shares static state with the dialog.
 * Asyn stores the handler and resets the flags; then either a caller's setOK(true) or the timer's
 * setOK(false) dismisses the dialog, and only the latter sends TIMEOUT. Setting isfinish stops the
 * timer without calling setOK.
 */
package com.tortatro.Comm;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;

import com.dortatix.ar.Constant;
import com.tortatro.Global;
import com.tortatro.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utility {
	/** 加载圈对话框 **/
	private static ProgressDialog dialog = null;
	/**
	 * Receiver of the TIMEOUT message; it is set only by Asyn, so setOK must not run before the
	 * first Asyn call.
	 */
	private static Handler handler = null;
	/**
	 * Success flag: reset by Asyn and set only by setOK(true). setOK(false) never clears it, so a
	 * timeout after success sends nothing.
	 */
	private static volatile boolean OK = false;
	/**
	 * Callers set this to end the watchdog quietly: the thread breaks out and skips setOK, so
	 * dismissing the dialog is left to them.
	 */
	public static volatile boolean isfinish = false;
	
	/**
	 * 显示加载圈对话框
	 * @param context 上下文
	 * @param title 提示标题
	 * @param message 提示信息
	 * @param can 是否为不确定进度
	 * @param bck 点击返回键是否消失
	 * */
	public static void showProgressDialog(Context context, String title,String message,boolean can, boolean bck) {
		// 创建等待消息框
		dialog = new ProgressDialog(context);
		// 显示标题
		dialog.setTitle(title);
		// 显示信息
		dialog.setMessage(message);
		// true表示"不知道滚动条是什么"
		dialog.setIndeterminate(can);
		dialog.setCanceledOnTouchOutside(false);
		// 点击后退按钮能否让等待消息框消失
		dialog.setCancelable(bck); 
		// 显示等待消息框
		dialog.show();
	}
	
	/**
	 * 销毁ProgressDialog
	 */
	public static void disProgressDialog(){
		// Only the dialog from the latest showProgressDialog call is tracked. Each call replaces
		// the reference, so earlier dialogs are not dismissed here.
		if(dialog!=null)
			dialog.dismiss();
		dialog = null;
	}
	
	/**
	 * 验证密码格式
	 */
	public static boolean checkPassWord(String passWord){
		if(passWord!=null){
			// Anchored at both ends, as registration checks it: "abcdef!!" does not match.
			String regEx = "^[A-Za-z0-9]{6,16}$";
			Pattern pattern = Pattern.compile(regEx);
			Matcher matcher = pattern.matcher(passWord);
			// With both anchors, find() succeeds only when the whole input is 6 to 16 ASCII
			// letters or digits; "abc12" has five and fails.
			return matcher.find();
		}
		else
			return false;
	}
	
	/**
	 * 验证用户名格式是否合法
	 */
	public static boolean checkUserName(String userName){
		// User names are validated as e-mail addresses, under the same rules.
		return Utility.checkEmail(userName);
	}
	
	/**
	 * 验证邮箱格式
	 */
	public static boolean checkEmail(String email){
		if(email!=null){
			String regEx="^([a-zA-Z0-9]*[-_]?[a-zA-Z0-9]+)*@([a-zA-Z0-9]*[-_]?[a-zA-Z0-9]+)+[\\.][A-Za-z]{2,3}([\\.][A-Za-z]{2})?$";
			Pattern pattern = Pattern.compile(regEx);
			Matcher matcher = pattern.matcher(email);
			return matcher.find();
		}
		return false;
	}

	/**
	 * 检查文件是否存在
	 * @param path
	 */
    public static boolean fileIsExists(String path){
    	File f = new File(path);
    	return f.exists();
    }
    
	/**
	 * 文件夹不存在,则自动创建
	 * @param folderPath
	 * @return true  创建的是一个己存在的文件夹或创建成功
	 */
	public static boolean folderIsExists(String folderPath){
		File file = new File(folderPath);
		// Also true when the path exists as a plain file; false only when mkdirs fails.
		return file.exists()?true : file.mkdirs();
	}

	/**
	 * 
	 * 描述：判断网络是不是可用
	 * 
	 * @param Context context
	 * @return 返回取得的网络种类 WIFI MOBILE null
	 */
	public static String getNetState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// 如果网络为可用状态
		if (info != null && info.isAvailable() && info.isConnected()) {
			// Connected networks other than Wi-Fi or mobile fall through to null as well.
			if (info.getType() == ConnectivityManager.TYPE_WIFI)
				return "WIFI";
			else if (info.getType() == ConnectivityManager.TYPE_MOBILE)
				return "MOBILE";
		}
		return null;
	}
	
	private static boolean hasNetWork(Context context) {
		String netState = getNetState(context);
		// True for either "WIFI" or "MOBILE"; the outcome is also printed.
		if (netState != null && !netState.equals("")) {
			System.out.println("网路可用 " + netState);
			return true;
		} else {
			System.out.println("网路不可用");
			return false;
		}
	}
	/**
	 * Starts a watchdog thread that polls every 100 ms for time milliseconds. With time 5000, a
	 * setOK(true) at two seconds makes it exit silently. Otherwise it calls setOK(false) at about
	 * five seconds, unless isfinish was set first.
	 */
	public static void Asyn(Context context,Handler handler1,final int time){
		// Flags and handler are reset before the thread starts, so a previous run's success or
		// finish does not end this one at once.
		OK = false;
		Utility.handler = handler1;
		isfinish = false;
		new Thread(){
			public void run(){
				long CurrTime = System.currentTimeMillis();
				while (true)
				{
					if (System.currentTimeMillis() - CurrTime >= time || isfinish)
						break;
					if (OK)return;		
					try{
						sleep(100);
					}catch(InterruptedException e){
						e.printStackTrace();
					}
				}
				// Reached on timeout or on isfinish; only the timeout path reports failure.
				if (!isfinish)setOK(false);
			}
		}.start();
	}
	/**
	 * Synchronized so the watchdog thread and a caller do not interleave. The message is sent only
	 * while no success is recorded, and the dialog is dismissed either way.
	 */
	public synchronized static void setOK(boolean value){
		if (value)OK = value;
		if (!OK)
		{
			Message msg = handler.obtainMessage(Constant.TIMEOUT);	
			handler.sendMessage(msg);
		}
		disProgressDialog();
	}

	/*
	 * 把bitmap转换成圆角 @param bitmap 需要修改的图片 @param pixels 圆角的弧度 @return 圆角图片
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap,int width,int height, int pixels) {
		// The output is width by height, and the source is stretched to fill it rather than
		// cropped.
		Bitmap output = Bitmap.createBitmap(width,height, Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		final Rect recto = new Rect(0, 0, width, height);
		final RectF rectF = new RectF(recto);
		final Rect rectd = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final float roundPx = pixels;
		paint.setAntiAlias(true);
		// Clears to transparent, then the opaque rounded rectangle acts as a mask. SRC_IN keeps
		// bitmap pixels only inside that shape, leaving the corners transparent.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rectd, recto, paint);
		return output;
	}
	
	/*
	 * 把bitmap转换成圆角 @param bitmap 需要修改的图片 @param pixels 圆角的弧度 @return 圆角图片
	 */
	public static Bitmap toRoundCorner(Bitmap bitmapSrc,Bitmap bitmapDst,int width,int height, int pixels) {
		Bitmap output = Bitmap.createBitmap(width,height, Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		// Saves the default transfer mode so the overlay below is drawn normally over the rounded
		// image instead of being masked.
		final Xfermode mode = paint.getXfermode();
		final Rect recto = new Rect(0, 0, width, height);
		final RectF rectF = new RectF(recto);
		final Rect rectd = new Rect(0, 0, bitmapSrc.getWidth(), bitmapSrc.getHeight());
		final float roundPx = pixels;
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
		canvas.drawBitmap(bitmapSrc, rectd, recto, paint);
		// The overlay goes into a centred box half the output's size; for 200 by 100 it spans
		// (50,25) to (150,75). bitmapDst may be null here.
		final Rect recto1 = new Rect(width/4, height/4, width/4+width/2, height/4+height/2);
		paint.setXfermode(mode);
		if (bitmapDst!=null) {
			final Rect rectd1 = new Rect(0, 0, bitmapDst.getWidth(), bitmapDst.getHeight());
			canvas.drawBitmap(bitmapDst, rectd1, recto1, paint);
		}
		return output;
	}

	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		// Keeps the source size, so the bitmap is not scaled.
		return toRoundCorner(bitmap,bitmap.getWidth(),bitmap.getHeight(),pixels);
	}
	
	public static Bitmap addFrame(Bitmap bm,Bitmap bitmapDst,int width,int height,int frame){
		// The result is 10 px smaller than requested in each direction.
		int w = width-10;
		int h = height-10;
		Bitmap newBitmap;
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		if(bm == null){
			newBitmap = null;
		} else {
			final int bmW = bm.getWidth();
			final int bmH = bm.getHeight();
			
			if(bmW <= 0 || bmH <= 0){
				newBitmap = null;
			} else {
				newBitmap = Bitmap.createBitmap(w, h, Config.ARGB_8888);
				Canvas canvas = new Canvas(newBitmap);
				canvas.drawColor(Color.WHITE);
				Rect rect1 = new Rect(0,0,bmW,bmH);
				// With width 210, height 160 and frame 5, the canvas is 200 by 150 and the photo
				// fills (5,20)-(195,130). Black bars at (5,5)-(195,22) and (5,128)-(195,145) cover
				// 2 px of its edges, and the overlay fills (50,37)-(150,112).
				Rect rect2 = new Rect(frame,frame+15,w-frame,h-frame-15);
				canvas.drawBitmap(bm, rect1, rect2,null);
				canvas.drawRect(frame,frame,w-frame,frame + 17, paint);
				canvas.drawRect(frame,h-frame-17,w-frame,h-frame, paint);
				// bitmapDst is read without a null check, so it must be non-null whenever bm has a
				// positive size.
				final Rect rectd1 = new Rect(0, 0, bitmapDst.getWidth(), bitmapDst.getHeight());
				final Rect recto1 = new Rect(w/4, h/4, w/4+w/2, h/4+h/2);
				canvas.drawBitmap(bitmapDst, rectd1, recto1, paint);

			}
		}
		return newBitmap;
	}
	
	public static Bitmap addFrame(Bitmap bm,int width,int height,int frame){
		int w = width-10;
		int h = height-10;
		Bitmap newBitmap;
		if(bm == null){
			newBitmap = null;
		} else {
			final int bmW = bm.getWidth();
			final int bmH = bm.getHeight();
			
			if(bmW <= 0 || bmH <= 0){
				newBitmap = null;
			} else {
				newBitmap = Bitmap.createBitmap(w, h, Config.ARGB_8888);
				Canvas canvas = new Canvas(newBitmap);
				canvas.drawColor(Color.WHITE);
				Rect rect1 = new Rect(0,0,bmW,bmH);
				// Leaves a white border frame pixels wide around the scaled photo.
				Rect rect2 = new Rect(frame,frame,w-frame,h-frame);
				canvas.drawBitmap(bm, rect1, rect2,null);

			}
		}
		return newBitmap;
	}
	
	public static void setDrawable(View v,MotionEvent event){
    	 Drawable drawable =  v.getBackground();
         // Pressing shows the background at half alpha and release restores it; other actions,
         // such as cancel, leave the alpha unchanged.
         if(event.getAction() == MotionEvent.ACTION_DOWN){	 
             drawable.setAlpha(127);
         }
         else if(event.getAction() == MotionEvent.ACTION_UP){			 
             drawable.setAlpha(255);
         }
         v.setBackgroundDrawable(drawable);
	}
	
	/**
	 * 根据内容替换微信表情
	 * 
	 * @param res
	 * @param content
	 */
	public static SpannableString SetImage(Resources res,String content){
		return SetImage(res, content,45);
	}
	public static SpannableString SetImage(Resources res,String content,int size){
		String regex = "/[:[\\u4e00-\\u9fa5]]{2}";

		Pattern p = Pattern.compile(regex);
	 
		Matcher m = p.matcher(content);

		// The span text is content plus one trailing space; match offsets still index correctly
		// because content is its prefix.
		SpannableString ss = new SpannableString(content+" ");
 
		while( m.find()){	 
			// Codes not in the table return -1 and stay as plain text.
			int i = getBiaoQing(m.group()); 
			if(i != -1){	 
				Drawable dr = res.getDrawable(i);
				// Each image is drawn as a square of size pixels, 45 by default.
				dr.setBounds(0, 0, size, size);
				ImageSpan span = new ImageSpan(dr,ImageSpan.ALIGN_BASELINE);
				ss.setSpan(span, m.start(),m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE ); 
			}
		}
		return ss;
	}
	
	public static int getBiaoQing(String s){
		int r = 0;
		// Position i in Global.biaoQing maps to drawable field biaoqing(100+i), so index 3 gives
		// biaoqing103; its id is read by reflection.
		for(int i=0;i<Global.biaoQing.length;i++){
			if(s.equals(Global.biaoQing[i])){
				try {
					Field field = R.drawable.class
							.getDeclaredField("biaoqing" + (100 + i));
					r = Integer.parseInt(field.get(null).toString());
				} catch (Exception e) {

					e.printStackTrace();
				}
				// Returns 0 if the field lookup fails; -1 means only that no entry matched.
				return r;
			}
		}
		return -1;
	}
	
	/**
	 * 描述：得到聊天中本地的时间
	 * @param currSecond
	 * 			时间的整数秒
	 * @param nowtime
	 * 			服务器时间与本地时间的差动作为参数
	 * @return date
	 */
	public static String localTime(int currSecond, long nowtime) {
		String date = null;
		// The long multiplier keeps the product in long; in int, any count above 2,147,483 seconds
		// would overflow.
		long millisTime = 1000L*currSecond;
		// Shifts the local clock by nowtime before comparing with the message time.
		long now = System.currentTimeMillis()-nowtime;
		long timeDiff = now - millisTime;
		// Future times give a negative difference and also read as just now. A 150,000 ms
		// difference gives "2分钟以前", and 7,200,000 gives "2小时以前".
		if (timeDiff < 2*60*1000) {
			date = "刚刚";
		} else if (timeDiff<60*60*1000) {
			date = timeDiff/1000/60+"分钟以前";
		} else if (timeDiff<24*60*60*1000) {
			date = timeDiff/1000/60/60+"小时以前";
		} else {
			Date da = new Date(millisTime);
			String hour, minute;
			if (da.getHours()<10) {
				hour = "0"+da.getHours();
			} else {
				hour = da.getHours()+"";
			}
			if (da.getMinutes()<10) {
				minute = "0"+da.getMinutes();
			} else {
				minute = da.getMinutes()+"";
			}
			// Older times show year-month-day, with month and day not zero-padded.
			date = (da.getYear()+1900)+"-"+(da.getMonth()+1)+"-"+da.getDate();
		}
		return date;
	}

	public static Bitmap fileToBitmap(File picfile) {
		Bitmap bm = null;
		try (FileInputStream in = new FileInputStream(picfile)) {
			bm = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null is returned when the file cannot be opened or decoded or the bitmap has no area;
		// I/O errors are only printed.
		if (bm == null)
			return null;
		if (bm.getWidth()<=0 || bm.getHeight()<=0)
			return null;
		return bm;
	}

	public static void getImage(String urlPath,String path) throws Exception{
        URL url = new URL(urlPath);  
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();  
        conn.setRequestMethod("GET");  
        conn.setConnectTimeout(6000);  
        // Only a 200 response writes anything; other codes return silently, and network or file
        // exceptions propagate to the caller.
        if (conn.getResponseCode() == 200) {  
            InputStream inputStream = conn.getInputStream();  
            File file = new File(path);  
            if(!file.exists()){  
                file.createNewFile();  
            }  
            // Overwrites any existing file; createNewFile needs the parent folder to exist
            // already.
            FileOutputStream outStream = new FileOutputStream(file);  
            byte[] buffer = new byte[1024];  
            int len = 0;  
            while ((len = inputStream.read(buffer)) != -1) {  
                outStream.write(buffer, 0, len);  
            }  
            outStream.close();  
            inputStream.close();  
        }  
    } 
	// 3秒后发送消除跟随提示的消息
	public static void removePromptLater(Handler handler) {
		final Handler delayedHandler = handler;
		final Timer timer = new Timer();
		// The Timer runs the task on its own thread after 3000 ms, and the Handler then delivers
		// message 291 on its looper.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				delayedHandler.sendEmptyMessage(291);
			}
		}, 3000);
	}

}
