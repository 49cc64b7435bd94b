/*
 * Request carrying only the user key, with no other field.
 */
package com.tortatro.NetModel;

/**
 * 时间请求包
 *
 */
public class x9018 
{
	private long ukey;

	public long getUkey() {
		return ukey;
	}

	public void setUkey(long ukey) {
		this.ukey = ukey;
	}
}
