/*
 * Stand-in for the Renren SDK's RenrenError (com.renren.api.connect.android.exception): an error
 * answer of a Renren call, with its code.
 */
package com.renren.api.connect.android.exception;

public class RenrenError extends RuntimeException {

	private int errorCode;

	public RenrenError(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
