/*
 * Stand-in for the Renren SDK's AbstractRequestListener (com.renren.api.connect.android.common):
 * how an AsyncRenren call answers: the response, a Renren error, or a fault.
 */
package com.renren.api.connect.android.common;

import com.renren.api.connect.android.exception.RenrenError;

public abstract class AbstractRequestListener<T> {

	public abstract void onComplete(T bean);

	public abstract void onRenrenError(RenrenError renrenError);

	public abstract void onFault(Throwable fault);
}
