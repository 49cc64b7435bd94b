/*
 * Message body pairing a user key with an int result; the field comment lists the codes 0 to 2.
 */
package com.tortatro.NetModel;

public class x9001 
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
