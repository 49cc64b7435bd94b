/*
 * Collects search criteria: ukey, a float position, a start and end time, a search type, a page
 * number and a keyword. Every field except height has a setter. height has only a getter, so it
 * stays 0.0 when the object is built through setters.
 */
package com.tortatro.NetModel;

/**
 * 搜索泡泡请求
 */
public class x900c {
	private long ukey;
	private float longitude;
	private float latitude;
	private float height;
	private int time;//开始时间(秒)
	/**
	 * time and timeend are independent ints; a timeend earlier than time is not rejected here.
	 */
	private int timeend;//结束时间(秒)
	/**
	 * Any int is accepted, and values other than 0, 1 and 2 are stored as is. keyword defaults to
	 * null, so with type 0 it may never be set.
	 */
	private int type;//1按内容 2按用户 0只按时间
	private int page;//查询页码
	private String keyword;//关键字

	public long getUkey() {
		return ukey;
	}
	public void setUkey(long ukey) {
		this.ukey = ukey;
	}
	public float getLongitude() {
		return longitude;
	}
	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}
	public float getLatitude() {
		return latitude;
	}
	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}
	public float getHeight() {
		return height;
	}
	public int getTime() {
		return time;
	}
	public void setTime(int time) {
		this.time = time;
	}
	public int getTimeend() {
		return timeend;
	}
	public void setTimeend(int timeend) {
		this.timeend = timeend;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
