/*
 * One entry of the items array carried by x9023: a content id, a count, and a begin and end time.
 * Each of the four fields has only a setter here and starts at zero.
 */
package com.tortatro.NetModel;

public class ItemStruct {
	private long contentId;//内容ID
	private int count;
	private int beginTime;
	private int endTime;

	public void setContentId(long contentId) {
		this.contentId = contentId;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setBeginTime(int beginTime) {
		this.beginTime = beginTime;
	}
	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}
}
