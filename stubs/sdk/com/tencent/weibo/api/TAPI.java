/*
 * Stand-in for the Tencent Weibo SDK's TAPI (com.tencent.weibo.api): posts a message of the user
 * that an OAuthV1 names, without any network. Answers in JSON: "ret" 0 with the new message's id
 * and text when the OAuthV1 carries a token, else "ret" 3 (not signed in).
 */
package com.tencent.weibo.api;

import com.tencent.weibo.oauthv1.OAuthV1;

import org.json.JSONException;
import org.json.JSONObject;

public class TAPI {

	private static long lastId = 0;

	private String version;

	public TAPI(String version) {
		this.version = version;
	}

	/**
	 * format and clientip are ignored here; the SDK sends both with the post.
	 */
	public String add(OAuthV1 oAuth, String format, String content, String clientip) throws JSONException {
		JSONObject answer = new JSONObject();
		if (oAuth.getOauthToken() == null || oAuth.getOauthToken().equals("")) {
			answer.put("ret", 3);
			answer.put("msg", "not signed in");
		} else {
			answer.put("ret", 0);
			answer.put("msg", "ok");
			answer.put("data", new JSONObject().put("id", ++lastId).put("text", content));
		}
		return answer.toString();
	}
}
