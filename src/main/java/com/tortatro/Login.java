/*
 * Requests go out in two ways. Plain logins call NetWorkManger.LoginToServer and answer through
 * the Handler, while the third-party account steps are queued with setData and answer through
 * callBack by reply command. For a third-party user the chain is: account query, then account
 * creation and profile upload if needed, then login with the matching userType. name, password and
 * userType are kept in fields between these steps. A successful login message leads to toNext,
 * which picks the next screen from the "to" extra.
 */
package com.tortatro;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tortatro.Comm.CallBack;
import com.tortatro.Comm.Utility;
import com.tortatro.NetModel.x9002;
import com.tortatro.NetModel.x9003;
import com.tortatro.NetModel.x9016;
import com.tortatro.NetModel.x9017;
import com.tortatro.NetModel.xF002;
import com.tortatro.NetModel.xF003;
import com.renren.api.connect.android.Renren;
import com.renren.api.connect.android.view.RenrenAuthListener;
import com.tencent.weibo.oauthv1.OAuthV1;
import com.tencent.weibo.oauthv1.OAuthV1Client;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboDialogListener;
import com.weibo.net.WeiboException;
import com.dortatix.ar.Constant;
import com.dortatix.ar.NetWorkManger;

/**
 * 登录：注册用户以账号密码登录；新浪、腾讯、人人用户登录后以其帐号登录（帐号不存在时先建帐号 F002 并上传资料
 * 9016）。成功后去 "to" 指定的界面，返回键按 "back" 返回。
 */
public class Login extends BaseActivity implements View.OnClickListener, CallBack {
	private Global global = Global.getInstance();
	private NetWorkManger manger = null;
	private EditText loginName;
	private EditText loginPassword;
	private View loginProgressBar;
	/**
	 * Key of the screen to open after login; it is also forwarded to Registered.
	 */
	private String to;
	private String back;
	/**
	 * Credentials of the login in progress. The asynchronous callBack and login steps read these
	 * fields rather than parameters.
	 */
	private String name;
	private String password;
	/**
	 * Type of the login in progress. callBack reuses it to log in with the same type once the
	 * account exists.
	 */
	private int userType;
	private static final String[] ACCOUNT = { "", "sina", "qq", "renren" };// 第三方帐号前缀

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		to = intent.getStringExtra("to");
		back = intent.getStringExtra("back");
		leftButton.setText("返回");
		leftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				back();
			}
		});
		title.setText("登录");
		rightbButton.setVisibility(View.GONE);
		View view = getLayoutInflater().inflate(R.layout.login, root);
		loginName = (EditText) view.findViewById(R.id.loginName);
		loginPassword = (EditText) view.findViewById(R.id.loginPassword);
		loginProgressBar = view.findViewById(R.id.loginProgressBar);
		loginProgressBar.setVisibility(View.GONE);
		view.findViewById(R.id.loginButton).setOnClickListener(this);
		view.findViewById(R.id.createAccount).setOnClickListener(this);
		view.findViewById(R.id.sinaLogin).setOnClickListener(this);
		view.findViewById(R.id.tencentLogin).setOnClickListener(this);
		view.findViewById(R.id.renrenLogin).setOnClickListener(this);
		manger = global.getNetWorkManger(this);
		// 注册完成后 UploadHeading 带来账号密码（注册时已检查），直接登录
		if (intent.getStringExtra("name") != null) {
			name = intent.getStringExtra("name");
			password = intent.getStringExtra("password");
			loginName.setText(name);
			loginPassword.setText(password);
			// Registration credentials skip the format checks done in onClick and go straight to
			// login as type 0.
			login(0);
		}
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.loginButton) {
			name = loginName.getText().toString();
			password = loginPassword.getText().toString();
			// The checks run in order, and only the first failure is shown.
			if (!Utility.checkUserName(name)) {
				alert("请输入正确的邮箱");
			} else if (!Utility.checkPassWord(password)) {
				alert("请输入6到16位数字或英文字母的密码");
			} else {
				login(0);
			}
		} else if (id == R.id.createAccount) {
			Intent intent = new Intent(this, Registered.class);
			intent.putExtra("to", to);
			// This screen finishes next, so "to" and "parentId" travel on with Registered.
			intent.putExtra("parentId", getIntent().getLongExtra("parentId", 0));
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
			finish();
		} else if (id == R.id.sinaLogin) {
			Weibo.getInstance().authorize(this, new WeiboDialogListener() {
				public void onComplete(Bundle values) {
					// The uid becomes both the password and, with the "sina" prefix, the account
					// name.
					thirdLogin(1, values.getString("uid"));
				}

				public void onWeiboException(WeiboException e) {
					Toast.makeText(Login.this, "新浪微博登录失败", Toast.LENGTH_SHORT).show();
				}

				public void onCancel() {
				}
			});
		} else if (id == R.id.tencentLogin) {
			OAuthV1 oAuthV1 = new OAuthV1();
			oAuthV1.setOauthConsumerKey("YOUR_TENCENT_APP_KEY");
			oAuthV1.setOauthConsumerSecret("YOUR_TENCENT_APP_SECRET");
			oAuthV1.setOauthSignatureMethod("HMAC-SHA1");
			try {
				OAuthV1Client.requestToken(oAuthV1);
				OAuthV1Client.accessToken(oAuthV1);
				// Both token steps run synchronously in this click handler, and thirdLogin is
				// reached only if both succeed. The token then serves as the uid.
				thirdLogin(2, oAuthV1.getOauthToken());
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "腾讯微博登录失败", Toast.LENGTH_SHORT).show();
			}
		} else if (id == R.id.renrenLogin) {
			new Renren("YOUR_RENREN_API_KEY", "YOUR_RENREN_SECRET",
					"YOUR_RENREN_APP_ID", this).authorize(this, new RenrenAuthListener() {
				public void onComplete(Bundle values) {
					thirdLogin(3, values.getString("uid"));
				}

				public void onCancelLogin() {
				}
			});
		}
	}

	private void alert(String message) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(message)
				.setPositiveButton("确认", null).create().show();
	}

	/**
	 * 第三方用户：先问服务器帐号是否已有（9002，结果同 902F：1 为帐号可用即还没有），没有则建帐号
	 */
	private void thirdLogin(int type, String uid) {
		userType = type;
		// Example: type 1 with uid 123 gives name "sina123" and password "123".
		name = ACCOUNT[type] + uid;
		password = uid;
		x9002 obj = new x9002();
		obj.setUkey(global.uKey);
		obj.setUserName(name);
		manger.setData(obj, 36866);
		loginProgressBar.setVisibility(View.VISIBLE);
		Utility.Asyn(this, handler, 40000);
	}

	/** 以 userType（0 注册用户，1 新浪，2 腾讯，3 人人）登录，结果由 4104 返回 */
	private void login(int type) {
		userType = type;
		loginProgressBar.setVisibility(View.VISIBLE);
		// The result arrives as a Constant.LOGIN message on handler, not through callBack.
		manger.LoginToServer(name, password, type, handler);
	}

	public void callBack(Object object, int cmd) {
		if (cmd == 36867) { // 9003 帐号查询
			if (((x9003) object).getResult() == 1) { // 帐号还没有，建帐号
				manger.registeredInt = -1;
				xF002 obj = new xF002();
				obj.setSzAccountId(name);
				obj.setSzPasswd(password);
				obj.setnGameIndex(global.nGameId);
				manger.setData(obj, 61442);
			} else {
				// An existing account goes straight to login with the saved name and the uid as
				// password.
				Utility.setOK(true);
				login(userType);
			}
		} else if (cmd == 61443) { // F003 建帐号结果
			long ukey = ((xF003) object).getuKey();
			// A ukey of 0 or less means account creation failed.
			if (ukey > 0) {
				manger.updateInfo = 2;
				x9016 obj = new x9016();
				obj.setUkey(ukey);
				// The new profile uses the account name as nickname, sex 1, empty text fields, and
				// the third-party userType.
				obj.setNickName(name);
				obj.setSex(1);
				obj.setPersonalizedSign("");
				obj.setIdCard("");
				obj.setPhoneNum("");
				obj.setQqNum("");
				obj.setMsn("");
				obj.setLocation("");
				obj.setUserType(userType);
				// The reply comes back below as 9017, and only a result of 0 leads on to login.
				manger.setData(obj, 36886);
			} else {
				fail();
			}
		} else if (cmd == 36887) { // 9017 资料上传结果
			if (((x9017) object).getResult() == 0) {
				Utility.setOK(true);
				login(userType);
			} else {
				fail();
			}
		}
	}

	/** 建帐号失败：结束等待，由 4096 提示 */
	private void fail() {
		Utility.isfinish = true;
		Utility.setOK(false);
	}

	/** 登录成功后按 "to" 跳转 */
	private void toNext() {
		Intent intent = null;
		// A missing or unknown "to" opens nothing, but the screen still finishes.
		if ("collect".equals(to)) {
			intent = new Intent(this, Collect.class);
		} else if ("SendPaopao".equals(to)) {
			intent = new Intent(this, SendPaopao.class);
		} else if ("MyPaopao".equals(to)) {
			intent = new Intent(this, MyPaopao.class);
		} else if ("TortaTro".equals(to)) {
			intent = new Intent(this, TortaTro.class);
		} else if ("comment".equals(to)) {
			intent = new Intent(this, ScanPaopao_comment.class);
			// The comment screen receives the parentId and type this screen was started with, each
			// defaulting to 0.
			intent.putExtra("parentId", getIntent().getLongExtra("parentId", 0));
			intent.putExtra("type", getIntent().getIntExtra("type", 0));
		}
		if (intent != null) {
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
		finish();
	}

	/** 返回：从主界面菜单来的（"back" 为 TortaTro）向下退出 */
	private void back() {
		// finish runs first, then the exit animation matching where the user came from.
		finish();
		if ("TortaTro".equals(back)) {
			overridePendingTransition(R.anim.notmove, R.anim.buttom_out);
		} else {
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == Constant.LOGIN) { // 登录结果，0 成功
				loginProgressBar.setVisibility(View.GONE);
				// Any non-zero arg1 is reported as a wrong account or password.
				if (msg.arg1 == 0) {
					toNext();
				} else {
					Toast.makeText(Login.this, "登录失败，请检查账号和密码", Toast.LENGTH_LONG).show();
				}
			} else if (msg.what == Constant.TIMEOUT) { // 超时或失败
				loginProgressBar.setVisibility(View.GONE);
				Toast.makeText(Login.this, "登录失败", Toast.LENGTH_LONG).show();
			}
		}
	};
}
