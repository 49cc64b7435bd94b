/*
 * Message body with a user key and an int result, laid out the same as x9001 and x9015.
 */
package com.tortatro.NetModel;

public class x9017 
{
	private long ukey;
	private int result; //0 为空闲，1为连接，2为正忙
	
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
