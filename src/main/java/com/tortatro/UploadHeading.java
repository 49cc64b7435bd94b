/*
 * Last registration step: the user picks an avatar from the gallery or camera, or falls back to
 * the default head drawable, and the avatar is saved as send/head.png under Global.dir. Finishing
 * sends the account request and starts a 40 s wait, shown with a progress dialog. A positive ukey
 * in the reply starts the avatar upload. A background thread polls the upload state, and on
 * success the handler triggers send(), which posts the profile carrying the upload's Guid. A
 * Result of 0 opens Login with the credentials. regTime, isfinish and OK are shared by the UI
 * thread, the wait thread and the upload thread, and any of them can end the flow.
 */
package com.tortatro;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.tortatro.Comm.CallBack;
import com.tortatro.Comm.Utility;
import com.tortatro.NetModel.x9016;
import com.tortatro.NetModel.x9017;
import com.tortatro.NetModel.xF002;
import com.tortatro.NetModel.xF003;
import com.dortatix.ar.Constant;
import com.dortatix.ar.Guid;
import com.dortatix.ar.JNI;
import com.dortatix.ar.NetWorkManger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UploadHeading extends BaseActivity implements View.OnTouchListener,
		CallBack {
	private LayoutInflater inflater;
	private View registered_Photo;
	private ImageView registered_Img_Head;
	private Button registered_Button_Photo_Album;
	private Button registered_Button_Taking_Pictures;
	private Button registeredSkip;// 跳过按钮
	private Global global = Global.getInstance();
	private Guid guid = null;
	private String headFilePath = null; // 头像文件路径
	private String headBigPath;
	/**
	 * Set only after a cropped image was saved and found on disk; while false, the "完成" button
	 * saves the default head first.
	 */
	private boolean headChosen = false;

	private String name;
	private String password;
	private String Registered_Nickname;
	private int Registered_Gender;

	byte[] data;
	/**
	 * Starts as the intent extra (0 if absent) and is replaced by the registration reply; send()
	 * posts nothing while it is 0.
	 */
	private long ukey;
	private NetWorkManger manger = null;
	private boolean isSuccess = false;// 是否登录
	private ProgressDialog dialog = null;
	/**
	 * Written by setOK and read by the wait thread in Asyn, hence volatile.
	 */
	private volatile boolean OK = false;
	private boolean dialogFlog;
	private volatile int isfinish = 0;// 0为未结束，-1为注册失败，1为注册成功,-2为取消发送
	/**
	 * Start of the shared 40 s window; every reply and the upload loop compare against it, and a
	 * back-key cancel sets it to 0 so all of them lapse.
	 */
	private volatile long regTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		leftButton.setText("返回");
		leftButton.setVisibility(View.GONE);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		title.setText("新用户注册");
		rightbButton.setText("完成");
		rightbButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ensures head.png exists before registering, because the upload after a
				// successful reply reads it from headFilePath.
				if (!headChosen) {
					Bitmap bitmap = BitmapFactory.decodeResource(
							getResources(), R.drawable.head);
					save(bitmap);
				}
				registered();
			}
		});

		inflater = this.getLayoutInflater();
		manger = global.getNetWorkManger(this);

		/** 获取屏幕基础信息 **/
		getWindowManager().getDefaultDisplay();

		// 解析intent中携带的值
		Intent intent = getIntent();

		name = intent.getStringExtra("name");
		password = intent.getStringExtra("password");
		Registered_Nickname = intent.getStringExtra("Registered_Nickname");
		// The gender arrives as a string extra and must be a decimal number for parseInt.
		Registered_Gender = Integer.parseInt(intent
				.getStringExtra("Registered_Gender"));
		ukey = intent.getLongExtra("ukey", 0);// 用户ukey
		System.out.println(ukey + "    -------   ukey");

		init();
	}

	/**
	 * 初始化界面
	 */
	public void init() {
		/* 获取上传头像界面并显示 */
		registered_Photo = inflater.inflate(R.layout.upload_head, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		root.addView(registered_Photo, params);

		registered_Img_Head = (ImageView) registered_Photo
				.findViewById(R.id.registered_img_head);
		registered_Img_Head.setImageResource(R.drawable.register_photo_frame);
		registered_Button_Photo_Album = (Button) registered_Photo
				.findViewById(R.id.registered_changePhoto);
		registered_Button_Photo_Album.setOnTouchListener(this);
		registered_Button_Taking_Pictures = (Button) registered_Photo
				.findViewById(R.id.registered_taking_pictures);
		registered_Button_Taking_Pictures.setOnTouchListener(this);
		registeredSkip = (Button) registered_Photo
				.findViewById(R.id.registered_tiaoGuo);
		registeredSkip.setOnTouchListener(this);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			switch (v.getId()) {

			}

			break;
		case MotionEvent.ACTION_UP:
			switch (v.getId()) {
			// Buttons act on finger release only; request code 0 marks a gallery pick.
			case R.id.registered_changePhoto:
				Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				startActivityForResult(intent, 0);
				break;
			case R.id.registered_taking_pictures:
				/* 这里的requestCode为1标示是拍照 */
				headBigPath = Global.dir + "send" + File.separator
						+ "headBig.jpg";

				// The camera writes its full image to headBigPath, and request code 1 then crops
				// that file.
				Intent intent2 = new Intent(
						android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				intent2.putExtra(
						android.provider.MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(headBigPath))); // 传一个URL进去
				startActivityForResult(intent2, 1);
				break;
			// Skipping behaves like finishing without a chosen image: the default head is saved,
			// then registration starts.
			case R.id.registered_tiaoGuo:
				/* 保存默认头像 */
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.head);
				save(bitmap);
				registered();
				break;
			}
			break;

		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored. Gallery and camera images both go through cropImage,
		// whose result (code 2) is the one saved.
		if (resultCode == RESULT_OK) {
			/* 从相册中取图片 */
			if (requestCode == 0) {
				Uri uri = data.getData();
				cropImage(uri);
			}
			/* 这里requestCode为1标示是拍照返回的 */
			else if (requestCode == 1) {
				if (Utility.fileIsExists(headBigPath)) {
					cropImage(Uri.fromFile(new File(headBigPath)));
				}
			} else if (requestCode == 2) {
				// The crop returns a 70×70 bitmap in the "data" extra, which save writes as
				// head.png.
				Bitmap bitmap = data.getParcelableExtra("data");// 拿到了原始图片数据
				if (bitmap != null) {
					save(bitmap);
					if (Utility.fileIsExists(headFilePath)) {
						headChosen = true;
						registered_Img_Head.setImageBitmap(BitmapFactory
								.decodeFile(headFilePath));// 设置图片
					}
				}
			}
		}
	}

	/** 保存图片 **/
	private void save(Bitmap bitmap) {
		// The file is written only when Utility.folderIsExists returns true for the send folder;
		// otherwise headFilePath keeps its earlier value.
		if (bitmap != null) {
			String sendFilePath = Global.dir + "send";
			FileOutputStream fos = null;
			try {
				if (Utility.folderIsExists(sendFilePath)) {
					headFilePath = sendFilePath + File.separator + "head.png";
					fos = new FileOutputStream(headFilePath);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 注册
	 */
	public void registered() {
		// Sends account, password and game id as command 61442. regTime is set right after, so the
		// 40 s window for the reply starts here.
		manger = global.getNetWorkManger(this);
		manger.registeredInt = 0;
		xF002 obj = new xF002();
		obj.setSzAccountId(name);
		obj.setSzPasswd(password);
		obj.setnGameIndex(global.nGameId);

		manger.setData(obj, 61442);
		regTime = System.currentTimeMillis();
		showProgressDialog(this, "", "正在发送...", false, true);
		// Asyn resets OK and isfinish before its thread polls them.
		Asyn(this, 40000);
		dialogFlog = true;
	}

	/**
	 * 发送头像信息
	 */
	private void sendHeadInfo() {
		// A fresh Guid names the upload; send() later puts the same Guid in the profile, so
		// sendHeadInfo must run first.
		guid = new Guid();
		File file = new File(headFilePath);
		if (file.exists()) {
			int filehandler = manger.sendFile(guid.getGuid(), headFilePath);

			new sendFileThread(filehandler).start();
		}
	}

	/**
	 * 发送
	 */
	public void send() {

		// Builds the profile from the nickname and gender passed in, with other fields empty and
		// user type 0, and posts it as command 36886.
		if (ukey != 0) {
			manger.updateInfo = 0;
			System.out.println(ukey + "   ukey");
			x9016 obj = new x9016();
			obj.setUkey(ukey);
			obj.setHeadInfo(guid.getGuid());

			obj.setNickName(Registered_Nickname);
			obj.setSex(Registered_Gender);
			obj.setPersonalizedSign("");
			obj.setIdCard("");
			obj.setPhoneNum("");
			obj.setQqNum("");
			obj.setMsn("");
			obj.setLocation("");

			obj.setUserType(0);
			manger.setData(obj, 36886);// 发送个人信息

		}

	}

	@Override
	public void callBack(Object object, int cmd) {

		// The profile reply, like the registration reply below, is accepted within the 40 s of
		// registered() that Asyn waits; a later reply is ignored.
		if (cmd == 36887) { // 上传用户信息
			// A non-zero Result does nothing here, so the wait in Asyn runs out and shows the
			// timeout toast.
			if (System.currentTimeMillis() - regTime < 40000) {
				x9017 x9017obj = (x9017) object;
				int Result = x9017obj.getResult(); // 结果
				long ukey = x9017obj.getUkey(); // 用户ID
				System.out.println(Result + "==Result      ukey====" + ukey);

				if (Result == 0) {
					setOK(true);
					Intent intent = new Intent();
					intent.putExtra("to", "TortaTro");
					intent.putExtra("name", name);
					intent.putExtra("password", password);
					intent.setClass(this, Login.class);
					startActivity(intent);
					overridePendingTransition(R.anim.right_in, R.anim.left_out);
					finish();
				}
			}
		} else if (cmd == 61443) {
			if (System.currentTimeMillis() - regTime < 40000) {
				xF003 xf003obj = (xF003) object;
				// Overwrites the field, so send() uses the id from this reply rather than the
				// intent's.
				ukey = xf003obj.getuKey();
				System.out.println("==Result      ukey====" + ukey);

				if (ukey > 0) {// 注册成功，上传头像
					manger.registeredInt = -1;
					sendHeadInfo();
					System.out
							.println(ukey + "  0000000");
				} else {
					// isfinish must be -1 before setOK(false) runs, or setOK skips the 1003
					// failure toast.
					isfinish = -1;
					setOK(false);
					Toast.makeText(this, "注册失败", Toast.LENGTH_LONG).show();
				}
			}
		} else if (cmd == 4102) {
			// In this file this command comes only from the handler after a successful upload,
			// with a null object.
			System.out.println("上传个人信息");
			send();
		}
	}

	/**
	 * 裁切图片
	 * 
	 * @param uri
	 */
	public void cropImage(Uri uri) {
		// Points headFilePath at the same file save writes, before the crop result arrives.
		headFilePath = Global.dir + "send" + File.separator + "head.png";
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 70);
		intent.putExtra("outputY", 70);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}

	/**
	 * 显示一个进度条对话框
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            标题
	 * @param message
	 *            信息
	 * @param indeterminate
	 *            是否处于模糊状态
	 * @param cancelable
	 *            是否可以取消的
	 */
	public void showProgressDialog(Context context, String title,
			String message, boolean indeterminate, boolean cancelable) {
		dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		// The dialog cannot be dismissed by touch or by back; the key listener below consumes
		// every key.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode,
					KeyEvent event) {
				// Back cancels only while the flow is still pending (isfinish 0); later presses
				// are swallowed without effect.
				if ((keyCode == KeyEvent.KEYCODE_BACK) && (isfinish == 0)) {
					isfinish = -2;
					regTime = 0; // replies and the upload after a cancel are ignored
					setOK(false);
					System.out.println("已取消发送");
					Toast.makeText(UploadHeading.this, "已取消发送",
							Toast.LENGTH_LONG).show();
				}
				return true;
			}
		});
	}

	/** 隐藏 取消进度条对话 **/
	public void disProgressDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = null;
	}

	/**
	 * 异步操作
	 * 
	 * @param context
	 * @param time
	 */
	public void Asyn(final Context context, final int time) {

		// Polls every 100 ms until time runs out or isfinish leaves 0. Because message 1002 from
		// any setOK call sets isfinish to 1, every outcome reported through setOK stops the loop
		// without the timeout toast.
		OK = false;
		isfinish = 0;
		new Thread() {
			@Override
			public void run() {
				long currTime = System.currentTimeMillis();
				while (System.currentTimeMillis() - currTime < time
						&& isfinish == 0) { // isfinish 0为未结束，-1为注册失败，1为登录成功
					if (OK) {
						isfinish = 1;
						return;
					} else {
						try {
							sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}

				// 时间超过 停止
				if (!(isfinish == 1 || isfinish == -1 || isfinish == -2)) {
					// Reached only when isfinish is still 0 after the full wait, such as after a
					// non-zero profile result.
					Message msg = handler.obtainMessage(Constant.TIMEOUT);
					handler.sendMessage(msg);
				}
			}
		}.start();

	}

	/**
	 * Each call posts 1002, which closes the dialog, re-enables the "完成" button and sets isfinish
	 * to 1, whether the flag is true or false.
	 */
	public synchronized void setOK(boolean flag) {
		OK = flag;
		dialogFlog = false;
		// 结束显示
		Message msgMessage = handler.obtainMessage(1002);
		handler.sendMessage(msgMessage);
		// The extra failure toast appears only for a reported failure (isfinish -1), not for a
		// user cancel (-2).
		if (!OK && isfinish == -1) { // 有故障
			msgMessage = handler.obtainMessage(1003);
			handler.sendMessage(msgMessage);
		}
	}

	private class sendFileThread extends Thread {
		boolean sendOK = false;
		int filehandler = 0;

		public sendFileThread(int filehandler) {
			super();
			this.filehandler = filehandler;
		}

		public sendFileThread(long guid, String fname, String dir, int filehandler) {
			super();
		}

		@Override
		public void run() {
			// Polls every 50 ms against the shared 40 s window from regTime; a failed state (-1)
			// ends the wait and reports the failure.
			while (System.currentTimeMillis() - regTime < 40000 && !sendOK) {
				// Polled every 50 ms; state 1 ends the wait with success, -1 with failure, and any
				// other state keeps polling.
				int fileState = JNI.GetSendCloudFileState(filehandler);
				if (fileState == 1) { // 1表示发送成功,-1代表发送失败
					sendOK = true;
					break;
				} else if (fileState == -1) {
					isfinish = -1;
					setOK(false);
					break;
				} else {
					try {
						sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

			// Success is handed to the UI thread as message 4102. If the window ends with no final
			// state, nothing is posted, and only the Asyn timeout remains.
			if (sendOK) {
				Message msgMessage = handler.obtainMessage(4102);
				handler.sendMessage(msgMessage);
			}
		}

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == Constant.TIMEOUT) {
				Toast.makeText(UploadHeading.this, "上传失败", Toast.LENGTH_LONG)
						.show();
			} else if (msg.what == 4102) { // 发送个人信息
				System.out.println("多媒体发送成功");
				callBack(null, 4102);
			} else if (msg.what == 1002) { // 更新 取消显示
				rightbButton.setEnabled(true);
				// Marks the flow finished, which stops the Asyn wait loop.
				isfinish = 1;// 1为注册成功
				disProgressDialog();
			} else if (msg.what == 1003) {
				Toast.makeText(UploadHeading.this, "发送失败", Toast.LENGTH_LONG).show();
			}
		}
	};

}
