/*
 * Message body holding only a user key and an int result, with no result codes documented.
 */
package com.tortatro.NetModel;

public class x9003 
{
	private long ukey;
	private int result;
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public long getUkey() {
		return ukey;
	}
	public void setUkey(long ukey) {
		this.ukey = ukey;
	}
	
}
