/*
 * Stand-in for the Sina Weibo SDK's WeiboDialogListener (com.weibo.net): how Weibo.authorize
 * answers: signed in with the values, an error, or cancelled.
 */
package com.weibo.net;

import android.os.Bundle;

public interface WeiboDialogListener {

	void onComplete(Bundle values);

	void onWeiboException(WeiboException e);

	void onCancel();
}
