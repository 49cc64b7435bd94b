/*
 * Runs a two-step sign-up screen, switching between an email and password form and a nickname and
 * gender form inside the shared root view. On the first form, "next" checks the input with
 * Filter_edit and sends the user name as a 0x902e request through the network manager. A 0x902f
 * reply with result 1 swaps to the second form through init2. There, "next" checks the input with
 * Filter_edit2 and sends a 0x9048 request, and a 0x9049 reply with error code 0 opens
 * UploadHeading with everything collected. Which form is showing is tracked only by which of
 * registeredView and registered_Nickname_Sex is non-null, and replies are accepted only within 10
 * seconds of regTime.
 */
package com.tortatro;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.tortatro.Comm.Utility;
import com.tortatro.NetModel.x902e;
import com.tortatro.NetModel.x902f;
import com.tortatro.NetModel.x9048;
import com.tortatro.NetModel.x9049;
import com.dortatix.ar.Constant;
import com.dortatix.ar.NetWorkManger;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

public class Registered extends BaseActivity implements View.OnTouchListener, CompoundButton.OnCheckedChangeListener {
	EditText registered_Name_Edit; // 注册的用户名（邮箱）
	EditText registered_Password_Edit;    // 注册的密码
	EditText registered_Two_Password_Edit;    // 第二次输入的密码
	EditText registered_Nickname_Edit;    // 昵称
	Button registered_Button_Agreement;   // “使用条款和隐私协议”
	CheckBox registered_CheckBox_agreedto; // 同意使用条款和隐私协议的复选框
	LayoutInflater inflater;
	/**
	 * Not read or written anywhere in this class.
	 */
	boolean registered_Button_Automatic_login_Flog; // 自动登陆的Flog
	boolean registered_CheckBox_agreedto_Flog;
	View registered_Nickname_Sex;
	Button registered_Man;
	Button registered_Woman;
	ProgressDialog dialog;
	/**
	 * "1" for male, "0" for female, or null until a gender button is pressed; Filter_edit2 rejects
	 * null.
	 */
	String Registered_Gender;
	View registeredView;
	String name, password;
	/**
	 * Set to 1 on a successful name reply, but never read in this class.
	 */
	int back_Flog;
	String nickName;
	private Global global = Global.getInstance();
	/**
	 * Copied from Global.uKey in sendName; the final hand-off to UploadHeading happens only when
	 * this is non-zero.
	 */
	private long ukey = 0;
	NetWorkManger manger = null;
	/**
	 * Send time in milliseconds used by callBack's 10-second window; reset to 0 after a successful
	 * reply.
	 */
	long regTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras are captured here so the back button can forward them to Login unchanged.
		final String to = getIntent().getStringExtra("to");
		final long parentId = getIntent().getLongExtra("parentId", 0);
		leftButton.setText("返回");
		leftButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The first form is showing, so "back" leaves the screen for Login. On the second
				// form it calls init, which returns to a freshly inflated first form with empty
				// fields.
				if (registeredView !=null&&registered_Nickname_Sex == null) {
					Intent intent = new Intent(Registered.this, Login.class);
					intent.putExtra("to", to);
					intent.putExtra("parentId", parentId);
					startActivity(intent);
					overridePendingTransition(R.anim.left_in,R.anim.right_out);
					finish();
				} else {
					init();
				}
			}
		});
		
		
		title.setText("新用户注册");
		rightbButton.setText("下一步");
		rightbButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The same button serves both steps, and which check and request run depends on
				// the form now attached.
				if (registered_Nickname_Sex!=null&&registeredView == null) {
					System.out.println(ukey+"       ukey");
					if (Filter_edit2()) {
						sendNickName();
					}
				} else {
					if (Filter_edit()) {
						sendName();
					}
				}
			}
		});
		inflater = getLayoutInflater();
		// The manager must be set before init, because the first "next" press calls sendName,
		// which uses it.
		manger = global.getNetWorkManger(Registered.this);
		init();
	}

	/**
	 * Builds step one. It detaches the step-two view first so that only one form is ever attached
	 * to root.
	 */
	public void init() {
		if (registered_Nickname_Sex != null) {
			root.removeView(registered_Nickname_Sex);
			registered_Nickname_Sex = null;
		}
		  // A new layout is inflated each time, so anything typed earlier is lost when returning
		  // from step two.
		  registeredView = inflater.inflate(R.layout.registered, null);
	
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		root.addView(registeredView, params);
		registered_Name_Edit = (EditText) registeredView.findViewById(R.id.registered_name_edit);
		registered_Name_Edit.setTextColor(Color.BLACK);
		registered_Password_Edit = (EditText) registeredView.findViewById(R.id.registered_password_edit);
		registered_Password_Edit.setTextColor(Color.BLACK);
		registered_Two_Password_Edit = (EditText) registeredView.findViewById(R.id.registered_two_password_edit);
		registered_Two_Password_Edit.setTextColor(Color.BLACK);
		registered_Button_Agreement = (Button) registeredView.findViewById(R.id.registered_button_agreement);
		String string = "使用条款和隐私协议";
		SpannableString spannableString = new SpannableString(string);
		spannableString.setSpan(new UnderlineSpan(), 0, string.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		registered_Button_Agreement.setText(spannableString);
		registered_Button_Agreement.setTextColor(Color.BLUE);
		registered_Button_Agreement.setOnTouchListener(this);
		registered_CheckBox_agreedto = (CheckBox) registeredView.findViewById(R.id.registered_button_agreedto);
		// The listener is attached before setChecked(true), so a state change from that call also
		// sets registered_CheckBox_agreedto_Flog.
		registered_CheckBox_agreedto.setOnCheckedChangeListener(this);
		registered_CheckBox_agreedto.setChecked(true);
	}

	/**
	 * Builds step two, mirroring init. It removes the first form and nulls registeredView, which
	 * is what makes the next "next" press take the nickname path.
	 */
	public void init2() {
		if (registeredView != null) {
			root.removeView(registeredView);
			registeredView = null;
		}
		   registered_Nickname_Sex = inflater.inflate(R.layout.registered_information, null);
		
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		root.addView(registered_Nickname_Sex, params);
		registered_Nickname_Edit = (EditText) registered_Nickname_Sex.findViewById(R.id.registered_nickname_edit);
		registered_Nickname_Edit.setHint("输入长度为4-12位的昵称");
		registered_Man = (Button) registered_Nickname_Sex.findViewById(R.id.registered_man);
		registered_Man.setBackgroundResource(R.drawable.login_button_down);
		registered_Man.setOnTouchListener(this);
		registered_Woman = (Button) registered_Nickname_Sex.findViewById(R.id.registered_woman);
		registered_Woman.setBackgroundResource(R.drawable.login_button_down);
		registered_Woman.setOnTouchListener(this);
		// Resetting the gender means the user must press a gender button again each time this form
		// is built.
		Registered_Gender = null;
	}

	/**
	 * Returns false, so the touch is not consumed and the buttons keep their normal press
	 * handling.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// The gender is chosen on touch-down. The chosen button gets the normal background and the
		// other one the pressed-looking background.
		case MotionEvent.ACTION_DOWN: // 被按下时背景变化
			switch (v.getId()) {
			case R.id.registered_man:
				registered_Man
						.setBackgroundResource(R.drawable.login_button_normal);
				registered_Woman
						.setBackgroundResource(R.drawable.login_button_down);
				Registered_Gender = "1";
				break;
			case R.id.registered_woman:
				registered_Man
						.setBackgroundResource(R.drawable.login_button_down);
				registered_Woman
						.setBackgroundResource(R.drawable.login_button_normal);
				Registered_Gender = "0";
				break;
			default:
				break;
			}
			break;
		// The agreement page opens on touch-up, with "parent" set so UserHelp can tell where it
		// came from.
		case MotionEvent.ACTION_UP: // 松开时打开条款页面
			switch (v.getId()) {
			case R.id.registered_button_agreement:
				Intent intent = new Intent(Registered.this,UserHelp.class);
				intent.putExtra("parent", "Registered");
				startActivity(intent);
				overridePendingTransition(R.anim.right_in,R.anim.left_out);
				break;
			}
			break;
		}

		return false;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			registered_CheckBox_agreedto_Flog = true;
		} else {
			registered_CheckBox_agreedto_Flog = false;
		}
	}

	/**
	 * Checks run in a fixed order, and only the first failure shows a dialog. Most failures also
	 * clear the bad field, but an empty password or an unchecked agreement leaves the fields
	 * untouched.
	 */
	public boolean Filter_edit() { // 过滤输入的数据
		boolean edit_flog = true;
		if (registered_Name_Edit.getText().toString().equals("")) {
			edit_flog = false;
			registered_Name_Edit.setText("");
			AlertDialog.Builder builder = new AlertDialog.Builder(Registered.this);
			builder.setMessage("请输入用户名");
			builder.setTitle("提示");
			builder.setPositiveButton("确认",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		} else if (!pattern.matcher(
				registered_Name_Edit.getText().toString()).matches()) {
			System.out.println(registered_Name_Edit.getText().toString() + "-----");
			System.out.println(pattern.matcher(registered_Password_Edit.getText().toString()).matches());
			edit_flog = false;
			registered_Name_Edit.setText("");
			AlertDialog.Builder builder = new AlertDialog.Builder(Registered.this);
			builder.setMessage("请输入正确的邮箱");
			builder.setTitle("提示");
			builder.setPositiveButton("确认",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		} else if (registered_Password_Edit.getText().toString().equals("")) {
			edit_flog = false;
			AlertDialog.Builder builder = new AlertDialog.Builder(Registered.this);
			builder.setMessage("请输入密码");
			builder.setTitle("提示");
			builder.setPositiveButton("确认",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		} else if (!registered_Password_Edit.getText().toString().matches(regEx)) {
			System.out.println(registered_Password_Edit.getText().toString()
					.matches(regEx));
			edit_flog = false;
			registered_Password_Edit.setText("");
			AlertDialog.Builder builder = new AlertDialog.Builder(Registered.this);
			builder.setMessage("请输入6到16位数组或英文字母");
			builder.setTitle("提示");
			builder.setPositiveButton("确认",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		} else if (registered_Two_Password_Edit.getText().toString().equals(
				"")
				|| !registered_Two_Password_Edit.getText().toString().equals(
						registered_Password_Edit.getText().toString())) {
			edit_flog = false;
			registered_Two_Password_Edit.setText("");
			AlertDialog.Builder builder = new AlertDialog.Builder(Registered.this);
			builder.setMessage("两次输入密码不一致");
			builder.setTitle("提示");
			builder.setPositiveButton("确认",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		} else if (!registered_CheckBox_agreedto_Flog) {
			edit_flog = false;
			AlertDialog.Builder builder = new AlertDialog.Builder(Registered.this);
			builder.setMessage("请阅读并同意使用条款和隐私协议");
			builder.setTitle("提示");
			builder.setPositiveButton("确认",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		}
		return edit_flog;
	}

	/**
	 * Nickname length is measured in GBK bytes: an ASCII character counts 1 and a Chinese
	 * character counts 2.
	 */
	public boolean Filter_edit2() { // 过滤输入的数据
		boolean edit_flog = true;
		byte[] bytes = null;
		try {
			bytes = registered_Nickname_Edit.getText().toString().getBytes("GBK");
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// If GBK encoding fails, bytes stays null and a non-empty nickname throws here.
		if (registered_Nickname_Edit.getText().toString().equals("") || bytes.length > 12 || bytes.length < 4) {
			edit_flog = false;
			AlertDialog.Builder builder = new AlertDialog.Builder(Registered.this);
			builder.setMessage("请输入长度为4-12位的昵称,1个汉字是2个字符");
			builder.setTitle("提示");
			builder.setPositiveButton("确认",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// This nickname dialog clears the field only when OK is pressed,
							// unlike Filter_edit, which clears before showing.
							registered_Nickname_Edit.setText("");
							dialog.dismiss();
						}
					});
			builder.create().show();
		} else if (Registered_Gender == null) {
			System.out.println(registered_Name_Edit.getText().toString() + "-----");
			System.out.println(pattern.matcher(registered_Password_Edit.getText().toString()).matches());
			edit_flog = false;
			AlertDialog.Builder builder = new AlertDialog.Builder(Registered.this);
			builder.setMessage("请选择性别");
			builder.setTitle("提示");
			builder.setPositiveButton("确认",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		}

		return edit_flog;
	}

	/**
	 * Saves the name and password in fields so callBack can pass them to UploadHeading after the
	 * nickname step.
	 */
	public void sendName() {
		ukey = global.uKey;
		name = registered_Name_Edit.getText().toString();
		password = registered_Password_Edit.getText().toString();
		x902e obj = new x902e();
		obj.setUserName(name);
		obj.setUkey(ukey);
		manger.setData(obj, 0x902e);
		// Stamps the send time so callBack can reject replies that arrive after the 10-second
		// window.
		regTime = System.currentTimeMillis();
		Utility.showProgressDialog(Registered.this, "", "正在发送", false, true);
		// If the handler receives a Constant.TIMEOUT message, it shows a "timeout" toast.
		Utility.Asyn(Registered.this, handler, 10000);
	}

	/**
	 * Does not refresh ukey, so it relies on the value saved by the earlier sendName call.
	 */
	public void sendNickName() {

		nickName = registered_Nickname_Edit.getText().toString();
		x9048 obj = new x9048();
		obj.setNickName(nickName);
		manger.setData(obj, 0x9048);
		regTime = System.currentTimeMillis();
		Utility.showProgressDialog(Registered.this, "", "正在发送", false, true);
		Utility.Asyn(Registered.this, handler, 10000);
	}

	/**
	 * Handles replies for both steps, keyed by command code. A reply is used only if fewer than
	 * 10000 ms have passed since regTime. For example, a send at 1000 and a reply at 10999 gives
	 * 9999 and is accepted, while a reply at 11000 is ignored.
	 */
	public void callBack(Object object, int cmd) {
		if (cmd == 0x902f && System.currentTimeMillis() - regTime < 10000) {
			x902f x902fobj = (x902f) object;
			int result = x902fobj.getResult();
			Log.e("注册", result + "返回值");
			if (result == 1) {
				back_Flog = 1;
				// Zeroing regTime makes the time difference huge, so any repeat 0x902f or 0x9049
				// reply fails the window check and is ignored.
				regTime = 0;
				Utility.setOK(true);
				init2();
				System.out.println(ukey + "  0000000");
			} else {
				// Utility.setOK(true) is called on both outcomes, so the pending request counts as
				// answered even when the name is already taken.
				Utility.setOK(true);
				Toast.makeText(Registered.this, "账号已存在", Toast.LENGTH_LONG).show();
			}

		} else if (cmd == 0x9049 && System.currentTimeMillis() - regTime < 10000) {
			x9049 x9049obj = (x9049) object;
			// For this reply, 0 means success, while the 0x902f reply uses result 1 for success.
			int result = x9049obj.getErrorCode();
			if (result == 0) {
				regTime = 0;
				Utility.setOK(true);
				System.out.println(ukey + "  0000000");
				// When ukey is 0, the screen stays on step two and no message is shown.
				if (ukey != 0) {
					System.out.println(ukey + "       ukey");
					Intent intent = new Intent();
					intent.putExtra("name", name);
					intent.putExtra("password", password);
					// The nickname is read again from the field rather than from nickName. It
					// matches what was sent unless the text was edited while waiting.
					intent.putExtra("Registered_Nickname",
							registered_Nickname_Edit.getText().toString());
					intent.putExtra("Registered_Gender", Registered_Gender);
					intent.putExtra("ukey", ukey);
					intent.setClass(Registered.this, UploadHeading.class);
					startActivity(intent);
					overridePendingTransition(R.anim.right_in,R.anim.left_out);
					finish();
				}
			} else {
				Utility.setOK(true);
				Toast.makeText(Registered.this, "昵称已存在", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Only Constant.TIMEOUT messages produce visible output here; every other message is ignored
	 * after the base handling.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == Constant.TIMEOUT) {
					Toast.makeText(Registered.this, "超时", Toast.LENGTH_LONG).show();
			}
		}
	};
	 /**
	  * Used by Filter_edit with String.matches, so it must cover the entire password.
	  */
	 String regEx = "[a-zA-Z0-9]{6,16}";
     /**
      * Case-insensitive email check, matched against the whole user name. Labels after the "@" may
      * contain word characters and hyphens, and dots are allowed only between labels.
      */
     Pattern pattern = Pattern.compile("[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+",Pattern.CASE_INSENSITIVE); 
}
