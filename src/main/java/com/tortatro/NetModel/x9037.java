/*
 * Message body with a user key and an int result whose 0 and 1 codes are noted on the field.
 */
package com.tortatro.NetModel;

public class x9037 {
	private long ukey;
	private int result;//0:失败，1:成功.
	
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
