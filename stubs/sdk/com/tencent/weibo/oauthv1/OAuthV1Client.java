/*
 * Stand-in for the Tencent Weibo SDK's OAuthV1Client (com.tencent.weibo.oauthv1): the OAuth 1.0
 * steps, done here without any network: the request step gives a token, the access step signs it
 * in with a secret and verifier made here.
 */
package com.tencent.weibo.oauthv1;

public class OAuthV1Client {

	public static void requestToken(OAuthV1 oAuth) {
		oAuth.setOauthToken("" + System.currentTimeMillis());
	}

	public static void accessToken(OAuthV1 oAuth) {
		oAuth.setOauthTokenSecret("secret" + oAuth.getOauthToken());
		oAuth.setOauthVerifier("verifier" + oAuth.getOauthToken());
	}
}
