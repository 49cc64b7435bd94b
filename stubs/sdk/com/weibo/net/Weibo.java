/*
 * Stand-in for the Sina Weibo SDK's Weibo (com.weibo.net): the app's one Weibo session. Nothing
 * leaves the machine: authorize signs in at once with a user id made here, and AsyncWeiboRunner
 * answers its requests here.
 */
package com.weibo.net;

import android.app.Activity;
import android.os.Bundle;

public class Weibo {

	public static String SERVER = "https://api.weibo.com/2/";

	private static String appKey = "";
	private static Weibo instance = null;

	public static Weibo getInstance() {
		if (instance == null) {
			instance = new Weibo();
		}
		return instance;
	}

	private String uid = null;

	public void authorize(Activity activity, WeiboDialogListener listener) {
		uid = "" + System.currentTimeMillis();
		Bundle values = new Bundle();
		values.putString("uid", uid);
		listener.onComplete(values);
	}

	public boolean isSessionValid() {
		return uid != null;
	}

	public void logout() {
		uid = null;
	}

	public static String getAppKey() {
		return appKey;
	}
}
