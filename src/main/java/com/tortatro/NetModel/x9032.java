/*
 * Holds a ukey, a contentId and an int count through getters only, all defaulting to zero.
 */
package com.tortatro.NetModel;

public class x9032 {
	private long ukey;
	private long contentId;//内容ID
	private int count;

	public long getUkey() {
		return ukey;
	}
	public long getContentId() {
		return contentId;
	}
	public int getCount() {
		return count;
	}
}
