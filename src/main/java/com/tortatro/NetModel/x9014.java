/*
 * Holds a ukey, a bubble id and an upCount as a plain bean. upCount is an int stored as given and
 * is zero by default.
 */
package com.tortatro.NetModel;

/**
 * 赞请求
 */
public class x9014 {
	private long ukey;
	private long id;//泡泡ID
	private int upCount;//赞数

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
	public int getUpCount() {
		return upCount;
	}
	public void setUpCount(int upCount) {
		this.upCount = upCount;
	}
}
