/*
 * Stand-in for the Renren SDK's AsyncRenren (com.renren.api.connect.android): publishes a status
 * for a Renren connection without any network and answers through the caller's listener:
 * onComplete when the connection holds a session, else onRenrenError (not signed in).
 */
package com.renren.api.connect.android;

import com.renren.api.connect.android.common.AbstractRequestListener;
import com.renren.api.connect.android.exception.RenrenError;
import com.renren.api.connect.android.status.StatusSetRequestParam;
import com.renren.api.connect.android.status.StatusSetResponseBean;

public class AsyncRenren {

	private Renren renren;

	public AsyncRenren(Renren renren) {
		this.renren = renren;
	}

	/**
	 * param is ignored here; the SDK publishes its status text.
	 */
	public void publishStatus(StatusSetRequestParam param,
			AbstractRequestListener<StatusSetResponseBean> listener, boolean truncOption) {
		if (renren.isSessionKeyValid()) {
			listener.onComplete(new StatusSetResponseBean());
		} else {
			listener.onRenrenError(new RenrenError(450, "not signed in"));
		}
	}
}
