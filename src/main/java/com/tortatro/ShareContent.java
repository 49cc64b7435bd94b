/*
 * The share text starts as global.ShareDesc, and a TextWatcher keeps a countdown from 140 beside
 * it. Each target button toggles its own selected state, and send() reads only those states.
 * send() checks for non-blank text and at least one target, then calls each selected share method
 * in turn; each reports its own result. Sina posts through AsyncWeiboRunner with this activity as
 * listener. Tencent calls TAPI with tokens from the tortatro preferences. Renren publishes through
 * AsyncRenren.
 */
package com.tortatro;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renren.api.connect.android.AsyncRenren;
import com.renren.api.connect.android.Renren;
import com.renren.api.connect.android.common.AbstractRequestListener;
import com.renren.api.connect.android.exception.RenrenError;
import com.renren.api.connect.android.status.StatusSetRequestParam;
import com.renren.api.connect.android.status.StatusSetResponseBean;
import com.tencent.weibo.api.TAPI;
import com.tencent.weibo.oauthv1.OAuthV1;
import com.weibo.net.AsyncWeiboRunner;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;
import com.weibo.net.WeiboParameters;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 分享：编辑分享的文字（默认为服务器给的分享描述），选择新浪、腾讯、人人后发送。
 */
public class ShareContent extends BaseActivity implements View.OnClickListener,
		TextWatcher, AsyncWeiboRunner.RequestListener {
	private static final int TEXTCOUNT = 140;// 可输入的最大字数
	private Global global = Global.getInstance();
	private EditText shareText;
	private TextView textNum;
	private View sina;
	private View tencent;
	private View renren;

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
		title.setText("分享");
		rightbButton.setText("发送");
		rightbButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				send();
			}
		});
		View view = getLayoutInflater().inflate(R.layout.share_content, root);
		shareText = (EditText) view.findViewById(R.id.share_content_text);
		textNum = (TextView) view.findViewById(R.id.share_textNum);
		// The watcher is added before setText so the counter is filled for the default text too.
		shareText.addTextChangedListener(this);
		shareText.setText(global.ShareDesc);
		sina = view.findViewById(R.id.share_sianBut);
		tencent = view.findViewById(R.id.share_tenentBut);
		renren = view.findViewById(R.id.share_renrenBut);
		sina.setOnClickListener(this);
		tencent.setOnClickListener(this);
		renren.setOnClickListener(this);
		// The delete button shares this click handler and is told apart by id.
		view.findViewById(R.id.share_delete).setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.share_delete) {
			shareText.setText("");
		} else {
			// Each tap flips the selection, and the right-side check icon follows the new state;
			// target views must be TextViews for the cast.
			v.setSelected(!v.isSelected());// 选中的分享目标
			((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, v.isSelected()
					? R.drawable.common_selected_clicked : R.drawable.common_selected_no, 0);
		}
	}

	private void send() {
		String content = shareText.getText().toString();
		// Text made only of whitespace counts as empty.
		if (content.trim().equals("")) {
			Toast.makeText(this, "分享内容不能为空", Toast.LENGTH_SHORT).show();
		} else if (!sina.isSelected() && !tencent.isSelected() && !renren.isSelected()) {
			Toast.makeText(this, "请选择分享的微博", Toast.LENGTH_SHORT).show();
		} else {
			// Every selected target is tried even if an earlier one fails, so one tap can show
			// several toasts.
			if (sina.isSelected())
				shareSina(content);
			if (tencent.isSelected())
				shareTencent(content);
			if (renren.isSelected())
				shareRenRen(content);
		}
	}

	private void shareSina(String content) {
		WeiboParameters bundle = new WeiboParameters();
		// The app key goes in as source and the text as status; the reply arrives in onComplete,
		// onIOException or onError.
		bundle.add("source", Weibo.getAppKey());
		bundle.add("status", content);
		new AsyncWeiboRunner(Weibo.getInstance()).request(this, Weibo.SERVER
				+ "statuses/update.json", bundle, "POST", this);
	}

	private void shareTencent(String content) {
		OAuthV1 oAuthV1 = new OAuthV1();
		oAuthV1.setOauthConsumerKey("YOUR_TENCENT_APP_KEY");
		oAuthV1.setOauthConsumerSecret("YOUR_TENCENT_APP_SECRET");
		oAuthV1.setOauthSignatureMethod("HMAC-SHA1");
		// Token, secret and verifier come from the keys Set writes when binding; an unbound
		// account yields empty strings.
		oAuthV1.setOauthToken(getSharedPreferences("tortatro", MODE_PRIVATE)
				.getString("QQoauthToken", ""));
		oAuthV1.setOauthTokenSecret(getSharedPreferences("tortatro", MODE_PRIVATE)
				.getString("QQoauthTokenSecret", ""));
		oAuthV1.setOauthVerifier(getSharedPreferences("tortatro", MODE_PRIVATE)
				.getString("QQoauthVerifier", ""));
		try {
			String sr = new TAPI("1.0").add(oAuthV1, "json", content, "127.0.0.1");
			// A ret of "0" counts as success and shows the same toast as Sina by calling
			// onComplete directly.
			if (new JSONObject(sr).getString("ret").equals("0")) {
				onComplete(sr);
			} else {
				Toast.makeText(this, "腾讯微博分享失败", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "腾讯微博分享失败", Toast.LENGTH_SHORT).show();
		}
	}

	private void shareRenRen(String content) {
		Renren renren = new Renren("YOUR_RENREN_API_KEY", "YOUR_RENREN_SECRET",
				"YOUR_RENREN_APP_ID", this);
		// Toasts are posted to a main-looper Handler so they show on the main thread, whichever
		// thread runs the Renren callbacks.
		final Handler handler = new Handler(getMainLooper());
		// Renren gets trimmed text, while Sina and Tencent get it exactly as typed.
		new AsyncRenren(renren).publishStatus(new StatusSetRequestParam(content.trim()),
				new AbstractRequestListener<StatusSetResponseBean>() {
					public void onComplete(StatusSetResponseBean bean) {
						toast("分享成功");
					}

					public void onRenrenError(RenrenError renrenError) {
						toast("人人网分享失败");
					}

					public void onFault(Throwable fault) {
						toast("人人网分享失败");
					}

					private void toast(final String text) {
						handler.post(new Runnable() {
							public void run() {
								Toast.makeText(ShareContent.this, text, Toast.LENGTH_SHORT).show();
							}
						});
					}
				}, true);
	}

	public void onComplete(String response) {
		Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
	}

	public void onIOException(IOException e) {
		Toast.makeText(this, "新浪微博分享失败", Toast.LENGTH_SHORT).show();
	}

	public void onError(WeiboException e) {
		Toast.makeText(this, "新浪微博分享失败", Toast.LENGTH_SHORT).show();
	}

	public void afterTextChanged(Editable s) {
		// Shows 140 minus the current length; at 150 characters it shows -10.
		textNum.setText("" + (TEXTCOUNT - s.length()));
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
