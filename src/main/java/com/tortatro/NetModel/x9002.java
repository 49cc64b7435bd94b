/*
 * Pairs a ukey with a user name in a plain get/set bean. userName is null until set.
 */
package com.tortatro.NetModel;

public class x9002 {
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
