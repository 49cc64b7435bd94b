/*
 * Result of registering a gesture password: a user key and an int result whose 0 and 1 codes are
 * noted on the field.
 */
package com.tortatro.NetModel;

/**
 * 用户手势密码注册返回
 *
 */
public class x901f 
{
	private long ukey;
	private int result; //0 为注册失败，1为注册成功，
	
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
