/*
 * Stand-in for the Renren SDK's RenrenAuthListener (com.renren.api.connect.android.view): how
 * Renren.authorize answers: signed in with the values, or the sign-in cancelled.
 */
package com.renren.api.connect.android.view;

import android.os.Bundle;

public interface RenrenAuthListener {

	void onComplete(Bundle values);

	void onCancelLogin();
}
