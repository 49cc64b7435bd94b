/*
 * Interface for passing a result object and an integer type code to a receiver.
 */
package com.tortatro.Comm;

public interface CallBack {
	public void callBack(Object obj, int type);
}
