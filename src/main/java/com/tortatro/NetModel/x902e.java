/*
 * Pairs a ukey with a user name as a get/set bean, the same shape as x9002. userName is null until
 * set.
 */
package com.tortatro.NetModel;

/**
 * 检查用户名请求
 */
public class x902e {
	private long ukey;
	private String userName;

	public long getUkey() {
		return ukey;
	}
	public void setUkey(long ukey) {
		this.ukey = ukey;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
