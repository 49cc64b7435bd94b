/*
 * Stand-in for the Sina Weibo SDK's AsyncWeiboRunner (com.weibo.net): runs a request of a Weibo
 * session without any network. The answer comes later on the main looper through the caller's
 * RequestListener: onComplete with a JSON object that echoes the request's parameters under a
 * new id (what a status update answers), or onError when the session is not signed in.
 */
package com.weibo.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncWeiboRunner {

	public interface RequestListener {
		void onComplete(String response);

		void onIOException(IOException e);

		void onError(WeiboException e);
	}

	private static long lastId = 0;

	private Weibo weibo;

	public AsyncWeiboRunner(Weibo weibo) {
		this.weibo = weibo;
	}

	/**
	 * url and httpMethod go unused here; the SDK sends params to url by httpMethod.
	 */
	public void request(Context context, String url, WeiboParameters params, String httpMethod,
			final RequestListener listener) {
		final JSONObject response = new JSONObject();
		try {
			for (Map.Entry<String, String> entry : params.values.entrySet()) {
				response.put(entry.getKey(), entry.getValue());
			}
			response.put("id", ++lastId);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		final boolean signedIn = weibo.isSessionValid();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (signedIn) {
					listener.onComplete(response.toString());
				} else {
					listener.onError(new WeiboException("not signed in"));
				}
			}
		});
	}
}
