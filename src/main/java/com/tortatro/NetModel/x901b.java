/*
 * Result of a profile change: a user key and an int result whose 0 and 1 codes are noted on the
 * field.
 */
package com.tortatro.NetModel;

/**
 * 资料修改包的返回
 *
 */
public class x901b 
{
	private long ukey;
	private int result; //0 为密码不对，1为修改成功，
	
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
