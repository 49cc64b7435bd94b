/*
 * Carries only the user key; no other field travels with it.
 */
package com.tortatro.NetModel;

/**
 * 心跳包
 *
 */
public class x9006 
{
	private long ukey;

	public long getUkey() {
		return ukey;
	}

	public void setUkey(long ukey) {
		this.ukey = ukey;
	}
}
