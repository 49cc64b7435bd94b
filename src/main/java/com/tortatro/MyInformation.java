/*
 * One screen serves both the signed-in user and other users. own compares the ukey extra with
 * global.uKey, and edit listeners are attached only when it is true. Loading, saving and the head
 * change all go through NetWorkManger.setData and come back to callBack by reply command. File
 * transfers run on worker threads that poll JNI state every 50 ms and report to the Handler as
 * messages 4102 and 4103. A head change runs as a chain: pick or shoot, crop, save as PNG, upload,
 * then send 901E with the new guid.
 */
package com.tortatro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortatro.Comm.CallBack;
import com.tortatro.Comm.Utility;
import com.tortatro.NetModel.x9016;
import com.tortatro.NetModel.x9017;
import com.tortatro.NetModel.x9018;
import com.tortatro.NetModel.x9019;
import com.tortatro.NetModel.x901e;
import com.tortatro.NetModel.x901f;
import com.dortatix.ar.Constant;
import com.dortatix.ar.Guid;
import com.dortatix.ar.JNI;
import com.dortatix.ar.NetWorkManger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 个人资料：显示 "ukey" 用户的资料（9018/9019）；本人的资料可修改并保存（9016/9017），可更换头像（上传后
 * 901E/901F），个性签名由 Write（id 1）填写。
 */
public class MyInformation extends BaseActivity implements View.OnClickListener,
		CallBack {
	private Global global = Global.getInstance();
	private NetWorkManger manger = null;
	private LayoutInflater inflater;
	private View changeMyHead; // 更换头像面板
	private ImageView myHeadImg;
	private TextView signatureText;
	private TextView[] edits = new TextView[7]; // 昵称 姓名 性别 电话 QQ MSN 所在地
	/**
	 * Both id arrays must stay in the same order as edits, because onClick maps a row to edits[i]
	 * and save and callBack read edits by fixed index.
	 */
	private static final int[] EDIT_IDS = { R.id.myNickNameEdit, R.id.myNameEdit,
			R.id.mySexEdit, R.id.myPhoneEdit, R.id.myQQEdit, R.id.myMSNEdit,
			R.id.myAddressEdit };
	private static final int[] ROW_IDS = { R.id.myNickName, R.id.myName,
			R.id.mySex, R.id.myPhone, R.id.myQQ, R.id.myMSN, R.id.myAddress };
	/**
	 * User whose profile is shown; defaults to the signed-in user.
	 */
	private long ukey;
	/**
	 * Guid of the current head picture, 0 when there is none. It is also the file name in the
	 * download directory.
	 */
	private long headInfo;
	/**
	 * 1 for man and 0 for woman, as set by setSex; sent unchanged on save.
	 */
	private int sex = 1;
	/**
	 * The camera writes here before cropping; the cropped head is written to headFilePath.
	 */
	private String headBigPath = Global.dir + "send" + File.separator + "headBig.jpg";
	private String headFilePath = Global.dir + "send" + File.separator + "head.png";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Any missing extra falls back to the signed-in user's own value.
		ukey = intent.getLongExtra("ukey", global.uKey);
		headInfo = intent.getLongExtra("headInfo", global.headInfo);
		int userType = intent.getIntExtra("userType", global.userType);
		boolean own = ukey == global.uKey;
		leftButton.setText("返回");
		leftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.left_in, R.anim.right_out);
			}
		});
		title.setText(own ? "个人信息" : "用户资料");
		rightbButton.setText("保存");
		rightbButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				save();
			}
		});
		inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.myinformation, root);
		myHeadImg = (ImageView) view.findViewById(R.id.myHeadImg);
		ImageView flag = (ImageView) view.findViewById(R.id.myHeadImg_flag);
		if (userType == 1) {
			flag.setBackgroundResource(R.drawable.sina_flag);
		} else if (userType == 2) {
			flag.setBackgroundResource(R.drawable.tencent_flag);
		} else if (userType == 3) {
			flag.setBackgroundResource(R.drawable.renren_flag);
		}
		signatureText = (TextView) view.findViewById(R.id.signatureText);
		changeMyHead = view.findViewById(R.id.changeMyHead);
		changeMyHead.setVisibility(View.GONE);
		for (int i = 0; i < edits.length; i++) {
			edits[i] = (TextView) view.findViewById(EDIT_IDS[i]);
		}
		// 他人的资料只读
		if (own) {
			view.findViewById(R.id.myHead).setOnClickListener(this);
			view.findViewById(R.id.signature).setOnClickListener(this);
			for (int id : ROW_IDS) {
				view.findViewById(id).setOnClickListener(this);
			}
			view.findViewById(R.id.takeHead).setOnClickListener(this);
			view.findViewById(R.id.albumChange).setOnClickListener(this);
			view.findViewById(R.id.cencalHead).setOnClickListener(this);
		} else {
			// Someone viewing another user's profile gets no save button and no edit arrows.
			rightbButton.setVisibility(View.GONE);
			view.findViewById(R.id.to_set_image).setVisibility(View.GONE);
			view.findViewById(R.id.to_set_signature).setVisibility(View.GONE);
		}
		manger = global.getNetWorkManger(this);
		// Shows the cached or default head at once. The 9018 reply may replace headInfo and show
		// the head again.
		showHead();
		x9018 obj = new x9018();
		obj.setUkey(ukey);
		manger.setData(obj, 36888);// 获取个人资料
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.myHead) {
			// Tapping the head toggles the change panel.
			changeMyHead.setVisibility(changeMyHead.getVisibility() == View.VISIBLE ? View.GONE
					: View.VISIBLE);
		} else if (id == R.id.cencalHead) {
			changeMyHead.setVisibility(View.GONE);
		} else if (id == R.id.takeHead) {
			changeMyHead.setVisibility(View.GONE);
			// The send directory has to exist before the camera app writes headBigPath into it.
			Utility.folderIsExists(Global.dir + "send");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(headBigPath)));
			// Request code 1 marks a camera shot; 0 is the album, 2 the crop and 3 the signature,
			// which is how onActivityResult tells them apart.
			startActivityForResult(intent, 1);
		} else if (id == R.id.albumChange) {
			changeMyHead.setVisibility(View.GONE);
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(intent, 0);
		} else if (id == R.id.signature) {
			Intent intent = new Intent(this, Write.class);
			intent.putExtra("id", 1);
			startActivityForResult(intent, 3);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
		} else if (id == R.id.mySex) {
			new AlertDialog.Builder(this).setTitle(R.string.mySex).setItems(
					new String[] { getString(R.string.man), getString(R.string.woman) },
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Item 0 (man) maps to sex 1, and item 1 (woman) maps to 0.
							setSex(which == 0 ? 1 : 0);
						}
					}).show();
		} else {
			// 其余各项在对话框中编辑
			for (int i = 0; i < ROW_IDS.length; i++) {
				// mySex is handled by the branch above, so index 2 is never reached from here.
				if (id == ROW_IDS[i]) {
					edit(edits[i]);
				}
			}
		}
	}

	/**
	 * Edits a copy of the text in a dialog. The row changes only on confirm, and nothing is sent
	 * until save.
	 */
	private void edit(final TextView textView) {
		View view = inflater.inflate(R.layout.edit_view, null);
		final EditText editText = (EditText) view.findViewById(R.id.edit_view_name);
		editText.setText(textView.getText());
		new AlertDialog.Builder(this).setView(view)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						textView.setText(editText.getText().toString());
					}
				}).setNegativeButton("取消", null).show();
	}

	private void setSex(int sex) {
		this.sex = sex;
		edits[2].setText(sex == 1 ? R.string.man : R.string.woman);
	}

	/** 保存资料 9016 */
	private void save() {
		x9016 obj = new x9016();
		// Always saves for the signed-in user, with whatever headInfo is currently held.
		obj.setUkey(global.uKey);
		obj.setHeadInfo(headInfo);
		obj.setPersonalizedSign(signatureText.getText().toString());
		obj.setNickName(edits[0].getText().toString());
		// The row labelled name, edits[1], is sent as idCard, matching how callBack fills it from
		// getIdCard.
		obj.setIdCard(edits[1].getText().toString());
		obj.setSex(sex);
		obj.setPhoneNum(edits[3].getText().toString());
		obj.setQqNum(edits[4].getText().toString());
		obj.setMsn(edits[5].getText().toString());
		obj.setLocation(edits[6].getText().toString());
		obj.setUserType(global.userType);
		manger.updateInfo = 1;
		// The reply comes back to callBack as 9017.
		manger.setData(obj, 36886);
		Utility.showProgressDialog(this, "", "正在保存", false, true);
		Utility.Asyn(this, handler, 40000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 3 && resultCode == 1) { // Write 返回的签名，"0" 为未修改
			String signature = data.getStringExtra("signature");
			if (!"0".equals(signature)) {
				signatureText.setText(signature);
			}
		} else if (resultCode == RESULT_OK) {
			if (requestCode == 0) {
				// An album pick is cropped straight from the chosen content URI.
				cropImage(data.getData());
			} else if (requestCode == 1) {
				// The camera app writes to EXTRA_OUTPUT and may return no data, so the file itself
				// is checked instead.
				if (Utility.fileIsExists(headBigPath)) {
					cropImage(Uri.fromFile(new File(headBigPath)));
				}
			} else if (requestCode == 2) {
				// Because return-data is true, the crop returns the bitmap itself in the "data"
				// extra.
				Bitmap bitmap = data.getParcelableExtra("data");
				// The upload starts only once the PNG is on disk, because sendHead reads
				// headFilePath.
				if (bitmap != null && saveHead(bitmap)) {
					myHeadImg.setImageBitmap(bitmap);
					sendHead();
				}
			}
		}
	}

	/** 裁切为 70×70 的头像 */
	private void cropImage(Uri uri) {
		// Depends on an activity answering this crop action. Its reply comes back under request
		// code 2.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 70);
		intent.putExtra("outputY", 70);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}

	private boolean saveHead(Bitmap bitmap) {
		try {
			Utility.folderIsExists(Global.dir + "send");
			// Overwrites any earlier head.png; PNG ignores the quality value of 100.
			FileOutputStream fos = new FileOutputStream(headFilePath);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 上传头像，完成后发 901E */
	private void sendHead() {
		// The new guid names the upload and becomes headInfo if the upload succeeds.
		final long guid = new Guid().getGuid();
		final int filehandler = manger.sendFile(guid, headFilePath);
		Utility.showProgressDialog(this, "", "正在上传头像", false, true);
		Utility.Asyn(this, handler, 40000);
		new Thread() {
			public void run() {
				// Starting in the sending state makes the loop poll at least once.
				int fileState = 2;
				while (fileState == 2) { // 2 发送中，1 成功，负数失败
					try {
						sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					fileState = JNI.GetSendCloudFileState(filehandler);
				}
				// Posts the final state in arg1 and the guid in obj; the Handler does the rest on
				// the main thread.
				handler.sendMessage(handler.obtainMessage(4102, fileState, 0, guid));
			}
		}.start();
	}

	/** 显示头像，本地没有时从文件服务器下载 */
	private void showHead() {
		// 0 means no head is set, so the default image is used and nothing is downloaded.
		if (headInfo == 0) {
			myHeadImg.setImageResource(R.drawable.head);
			return;
		}
		final File file = new File(Global.downLoadDir, "" + headInfo);
		// An empty file counts as missing and is downloaded again.
		if (file.exists() && file.length() > 0) {
			myHeadImg.setImageBitmap(Utility.fileToBitmap(file));
			return;
		}
		// The default image shows while the download runs.
		myHeadImg.setImageResource(R.drawable.head);
		// The guid is captured because headInfo may change before the thread finishes. The Handler
		// compares the two to drop stale results.
		final long guid = headInfo;
		new Thread() {
			public void run() {
				Utility.folderIsExists(Global.downLoadDir);
				int fileHandle = manger.getFile(guid, Global.downLoadDir, "" + guid);
				// Polls every 50 ms while the state is 2. Any other state ends the loop, and the
				// Handler then checks the file itself.
				while (JNI.GetCloudFileState(fileHandle) == 2) {
					try {
						sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				handler.sendMessage(handler.obtainMessage(4103, guid));
			}
		}.start();
	}

	public void callBack(Object object, int cmd) {
		if (cmd == 36889) { // 9019 个人资料
			x9019 obj = (x9019) object;
			signatureText.setText(obj.getPersonalizedSign());
			edits[0].setText(obj.getNickName());
			edits[1].setText(obj.getIdCard());
			setSex(obj.getSex());
			edits[3].setText(obj.getPhoneNum());
			edits[4].setText(obj.getQqNum());
			edits[5].setText(obj.getMsn());
			edits[6].setText(obj.getLocation());
			// Downloads again only when the server's head differs from the one already shown.
			if (obj.getHeadInfo() != headInfo) {
				headInfo = obj.getHeadInfo();
				showHead();
			}
		} else if (cmd == 36887) { // 9017 保存结果
			// Only a result of 0 copies the edited values into Global, where other screens read
			// them.
			Utility.setOK(true);
			if (((x9017) object).getResult() == 0) {
				global.personalizedSign = signatureText.getText().toString();
				global.nickName = edits[0].getText().toString();
				global.idCard = edits[1].getText().toString();
				global.sex = sex;
				global.phoneNum = edits[3].getText().toString();
				global.qqNum = edits[4].getText().toString();
				global.msn = edits[5].getText().toString();
				global.location = edits[6].getText().toString();
				Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
			}
		} else if (cmd == 36895) { // 901F 头像修改结果
			// global.headInfo is updated only on result 0. The local headInfo already holds the
			// new guid either way.
			Utility.setOK(true);
			if (((x901f) object).getResult() == 0) {
				global.headInfo = headInfo;
				Toast.makeText(this, "头像修改成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "头像修改失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == Constant.TIMEOUT) {
				Toast.makeText(MyInformation.this, "请求超时", Toast.LENGTH_LONG).show();
			} else if (msg.what == 4102) { // 头像上传结束
				if (msg.arg1 == 1) {
					// The uploaded guid becomes the head id before 901E is sent, so a later 4103
					// message for the old guid is ignored.
					headInfo = (Long) msg.obj;
					// 头像文件放入下载目录，按 guid 显示
					Utility.folderIsExists(Global.downLoadDir);
					// Moving head.png into the download directory under its guid lets showHead
					// find it locally without downloading.
					new File(headFilePath).renameTo(new File(Global.downLoadDir, "" + headInfo));
					x901e obj = new x901e();
					obj.setUkey(global.uKey);
					obj.setHeadInfo(headInfo);
					manger.setData(obj, 36894);
				} else {
					// A failed upload ends the wait and closes the progress dialog here, since no
					// server reply will follow.
					Utility.isfinish = true;
					Utility.disProgressDialog();
					Toast.makeText(MyInformation.this, "上传失败", Toast.LENGTH_LONG).show();
				}
			} else if (msg.what == 4103 && (Long) msg.obj == headInfo) { // 头像下载结束
				File file = new File(Global.downLoadDir, "" + headInfo);
				if (file.exists() && file.length() > 0) {
					myHeadImg.setImageBitmap(Utility.fileToBitmap(file));
				}
			}
		}
	};
}
