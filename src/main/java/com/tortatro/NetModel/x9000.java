/*
 * Holds a ukey, a user name, a password and a validation code, readable only through getters. With
 * no setters or constructor here, the fields keep their defaults of zero and null unless assigned
 * by other means.
 */
package com.tortatro.NetModel;

public class x9000 {
	private long ukey;
	private String userName;
	private String pwd;
	private String validcode;//验证码

	public long getUkey() {
		return ukey;
	}
	public String getUserName() {
		return userName;
	}
	public String getPwd() {
		return pwd;
	}
	public String getValidcode() {
		return validcode;
	}
}
