/*
 * Stand-in for the Renren SDK's Renren (com.renren.api.connect.android): the app's Renren
 * connection. Nothing leaves the machine: authorize signs in at once with a session made here, kept for the
 * app's every Renren object until logout; without it the connection answers as not signed in.
 */
package com.renren.api.connect.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.renren.api.connect.android.view.RenrenAuthListener;

public class Renren {

	static String sessionKey = null;

	/**
	 * The SDK uses these keys; this stub ignores them all.
	 */
	public Renren(String apiKey, String secret, String appId, Context context) {
	}

	public boolean isSessionKeyValid() {
		return sessionKey != null;
	}

	public void authorize(Activity activity, RenrenAuthListener listener) {
		sessionKey = "" + System.currentTimeMillis();
		Bundle values = new Bundle();
		values.putString("uid", sessionKey);
		listener.onComplete(values);
	}

	public void logout(Context context) {
		sessionKey = null;
	}
}
