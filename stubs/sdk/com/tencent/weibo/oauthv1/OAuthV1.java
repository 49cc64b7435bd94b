/*
 * Stand-in for the Tencent Weibo SDK's OAuthV1 (com.tencent.weibo.oauthv1): the OAuth 1.0 keys
 * and the user's token that the app hands to TAPI. An empty token means not signed in.
 */
package com.tencent.weibo.oauthv1;

public class OAuthV1 {

	private String oauthConsumerKey;
	private String oauthConsumerSecret;
	private String oauthSignatureMethod;
	private String oauthToken = "";
	private String oauthTokenSecret = "";
	private String oauthVerifier = "";

	public void setOauthConsumerKey(String oauthConsumerKey) {
		this.oauthConsumerKey = oauthConsumerKey;
	}

	public void setOauthConsumerSecret(String oauthConsumerSecret) {
		this.oauthConsumerSecret = oauthConsumerSecret;
	}

	public void setOauthSignatureMethod(String oauthSignatureMethod) {
		this.oauthSignatureMethod = oauthSignatureMethod;
	}

	public String getOauthToken() {
		return oauthToken;
	}

	public void setOauthToken(String oauthToken) {
		this.oauthToken = oauthToken;
	}

	public void setOauthTokenSecret(String oauthTokenSecret) {
		this.oauthTokenSecret = oauthTokenSecret;
	}

	public String getOauthTokenSecret() {
		return oauthTokenSecret;
	}

	public String getOauthVerifier() {
		return oauthVerifier;
	}

	public void setOauthVerifier(String oauthVerifier) {
		this.oauthVerifier = oauthVerifier;
	}
}
