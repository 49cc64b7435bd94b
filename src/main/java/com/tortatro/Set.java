/*
 * Builds the settings screen inside the base activity's root and wires every row in CLICK_IDS to
 * one click handler. show() refreshes the head image, the login row and the three bind labels on
 * each resume. onClick either routes to another screen through the single startActivity at its
 * end, or toggles a binding. Sina uses the Weibo singleton, Renren uses the Renren object made in
 * onCreate, and Tencent uses tokens kept in the tortatro preferences. Each toggle calls show()
 * afterwards so the labels match the new state.
 */
package com.tortatro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortatro.Comm.Utility;
import com.renren.api.connect.android.Renren;
import com.renren.api.connect.android.view.RenrenAuthListener;
import com.tencent.weibo.oauthv1.OAuthV1;
import com.tencent.weibo.oauthv1.OAuthV1Client;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboDialogListener;
import com.weibo.net.WeiboException;

import java.io.File;

/**
 * 设置：个人信息、我的账号、新浪/腾讯/人人帐号绑定、分享给好友、意见反馈、新手帮助、关于泡泡、登录。
 * Write 与 UserHelp 返回时重新打开本界面，所以打开它们时本界面结束。
 */
public class Set extends BaseActivity implements View.OnClickListener {
	private Global global = Global.getInstance();
	private SharedPreferences preferences;
	private Renren renren;
	private ImageView personalHead;
	private ImageView personalHead_flag;
	private TextView sinaBind;
	private TextView tencentBind;
	private TextView renrenBind;
	private View idLogin;
	/**
	 * Every id here must exist in the set layout, because onCreate attaches the listener to
	 * findViewById's result without a null check.
	 */
	private static final int[] CLICK_IDS = { R.id.personalInformation,
			R.id.myAccount, R.id.sinaBind, R.id.tencentBind, R.id.renrenBind,
			R.id.shareFrinds, R.id.feedback, R.id.help, R.id.about, R.id.idLogin };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		leftButton.setText("返回");
		leftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.notmove, R.anim.buttom_out);
			}
		});
		title.setText("设置");
		rightbButton.setVisibility(View.GONE);
		View view = getLayoutInflater().inflate(R.layout.set, root);
		personalHead = (ImageView) view.findViewById(R.id.personalHead);
		personalHead_flag = (ImageView) view.findViewById(R.id.personalHead_flag);
		sinaBind = (TextView) view.findViewById(R.id.sinaBind);
		tencentBind = (TextView) view.findViewById(R.id.tencentBind);
		renrenBind = (TextView) view.findViewById(R.id.renrenBind);
		idLogin = view.findViewById(R.id.idLogin);
		for (int id : CLICK_IDS) {
			view.findViewById(id).setOnClickListener(this);
		}
		// ShareContent reads its Tencent tokens from this same preferences file, so a binding made
		// here is what sharing uses.
		preferences = getSharedPreferences("tortatro", MODE_PRIVATE);
		renren = new Renren("YOUR_RENREN_API_KEY", "YOUR_RENREN_SECRET",
				"YOUR_RENREN_APP_ID", this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on every resume picks up login or head changes made on screens opened from
		// here.
		show();
	}

	/** 显示头像、登录和绑定状态 */
	private void show() {
		// The head file is named after global.headInfo in the download directory; a missing or
		// empty file falls back to the default head.
		File head = new File(Global.downLoadDir, "" + global.headInfo);
		if (global.hasLogin && head.exists() && head.length() > 0) {
			personalHead.setImageBitmap(Utility.fileToBitmap(head));
		} else {
			personalHead.setImageResource(R.drawable.head);
		}
		// Index 0 is never used, so userType 1, 2 and 3 map to the Sina, Tencent and Renren flags;
		// any other value clears the flag.
		int[] flags = { 0, R.drawable.sina_flag, R.drawable.tencent_flag, R.drawable.renren_flag };
		personalHead_flag.setBackgroundResource(global.hasLogin && global.userType > 0
				&& global.userType < 4 ? flags[global.userType] : 0);
		// The login row is shown only while logged out.
		idLogin.setVisibility(global.hasLogin ? View.GONE : View.VISIBLE);
		sinaBind.setText(Weibo.getInstance().isSessionValid() ? "已绑定" : "绑定");
		// Tencent counts as bound whenever a saved token is non-empty; the token is not checked
		// with the service.
		tencentBind.setText(preferences.getString("QQoauthToken", "").equals("") ? "绑定" : "已绑定");
		renrenBind.setText(renren.isSessionKeyValid() ? "已绑定" : "绑定");
	}

	public void onClick(View v) {
		int id = v.getId();
		Intent intent = null;
		// A logged-out user who taps personal information or account goes to Login first, with
		// "to" set to "Set".
		if (id == R.id.idLogin || (!global.hasLogin
				&& (id == R.id.personalInformation || id == R.id.myAccount))) {
			intent = new Intent(this, Login.class);
			intent.putExtra("to", "Set");
		} else if (id == R.id.personalInformation) {
			intent = new Intent(this, MyInformation.class);
		} else if (id == R.id.shareFrinds) {
			intent = new Intent(this, ShareContent.class);
		} else if (id == R.id.myAccount || id == R.id.feedback || id == R.id.about) {
			intent = new Intent(this, Write.class);
			// Write receives 2 for account, 3 for feedback and 4 for about.
			intent.putExtra("id", id == R.id.myAccount ? 2 : id == R.id.feedback ? 3 : 4);
			finish();
		} else if (id == R.id.help) {
			intent = new Intent(this, UserHelp.class);
			intent.putExtra("parent", "Set");
			finish();
		} else if (id == R.id.sinaBind) {
			bindSina();
		} else if (id == R.id.tencentBind) {
			bindTencent();
		} else if (id == R.id.renrenBind) {
			// An active Renren session is logged out and the labels refresh at once; otherwise
			// authorize, and refresh only when that completes.
			if (renren.isSessionKeyValid()) {
				renren.logout(this);
				show();
			} else {
				renren.authorize(this, new RenrenAuthListener() {
					public void onComplete(Bundle values) {
						show();
					}

					// Cancelling leaves the label as it was.
					public void onCancelLogin() {
					}
				});
			}
		}
		// Bind rows leave intent null, so only navigation rows start an activity and play the
		// slide-in animation.
		if (intent != null) {
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
	}

	/** 新浪微博：已绑定则解除，否则登录授权 */
	private void bindSina() {
		Weibo weibo = Weibo.getInstance();
		if (weibo.isSessionValid()) {
			weibo.logout();
			show();
			return;
		}
		// show() runs only on success; a failure shows a toast and a cancel does nothing, so the
		// label keeps its old text.
		weibo.authorize(this, new WeiboDialogListener() {
			public void onComplete(Bundle values) {
				show();
			}

			public void onWeiboException(WeiboException e) {
				Toast.makeText(Set.this, "绑定失败", Toast.LENGTH_SHORT).show();
			}

			public void onCancel() {
			}
		});
	}

	/** 腾讯微博：授权得到的令牌存入 QQoauthToken 等，分享时读取；解除即清除 */
	private void bindTencent() {
		// One editor serves both branches; the single commit at the end saves either the removal
		// or the new tokens.
		SharedPreferences.Editor editor = preferences.edit();
		// A non-empty token means bound, so this tap unbinds by removing all three keys.
		if (!preferences.getString("QQoauthToken", "").equals("")) {
			editor.remove("QQoauthToken");
			editor.remove("QQoauthTokenSecret");
			editor.remove("QQoauthVerifier");
		} else {
			OAuthV1 oAuthV1 = new OAuthV1();
			oAuthV1.setOauthConsumerKey("YOUR_TENCENT_APP_KEY");
			oAuthV1.setOauthConsumerSecret("YOUR_TENCENT_APP_SECRET");
			oAuthV1.setOauthSignatureMethod("HMAC-SHA1");
			try {
				// Both token calls run before any put, so if either throws nothing is stored and
				// the commit below saves no change.
				OAuthV1Client.requestToken(oAuthV1);
				OAuthV1Client.accessToken(oAuthV1);
				editor.putString("QQoauthToken", oAuthV1.getOauthToken());
				editor.putString("QQoauthTokenSecret", oAuthV1.getOauthTokenSecret());
				editor.putString("QQoauthVerifier", oAuthV1.getOauthVerifier());
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "绑定失败", Toast.LENGTH_SHORT).show();
			}
		}
		// commit writes synchronously, so show() right after sees the updated token.
		editor.commit();
		show();
	}
}
