/*
 * Pairs a ukey with a bubble id as a plain get/set bean; both longs default to zero.
 */
package com.tortatro.NetModel;

/**
 * 删除我的泡泡请求
 */
public class x9036 {
	private long ukey;
	private long id;//泡泡ID

	public long getUkey() {
		return ukey;
	}
	public void setUkey(long ukey) {
		this.ukey = ukey;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
}
