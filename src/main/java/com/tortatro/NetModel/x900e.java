/*
 * Carries a ukey, a user type and a page number. Each field has a plain getter and setter and
 * starts at zero.
 */
package com.tortatro.NetModel;

/**
 * 我的泡泡列表请求
 */
public class x900e {
	private long ukey;
	private int usertype;//用户类型
	private int page;//查询页码

	public long getUkey() {
		return ukey;
	}
	public void setUkey(long ukey) {
		this.ukey = ukey;
	}
	public int getUsertype() {
		return usertype;
	}
	public void setUsertype(int usertype) {
		this.usertype = usertype;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
}
