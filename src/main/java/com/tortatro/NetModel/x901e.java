/*
 * Pairs a ukey with a long headInfo value; both are plain get/set fields defaulting to zero.
 */
package com.tortatro.NetModel;

/**
 * 修改头像请求
 */
public class x901e {
	private long ukey;
	private long headInfo;//头像

	public long getUkey() {
		return ukey;
	}
	public void setUkey(long ukey) {
		this.ukey = ukey;
	}
	public long getHeadInfo() {
		return headInfo;
	}
	public void setHeadInfo(long headInfo) {
		this.headInfo = headInfo;
	}
}
