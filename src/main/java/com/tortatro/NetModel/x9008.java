/*
 * Bundles a ukey, a float position (longitude, latitude, height), a time and a page number.
 * Accessors read or write fields directly, with no range checks on coordinates or page.
 */
package com.tortatro.NetModel;

/**
 * 附近泡泡列表请求
 */
public class x9008 {
	private long ukey;
	private float longitude;
	private float latitude;
	/**
	 * height and time have getters but no setters in this class, so an object filled through its
	 * setters keeps both at 0.
	 */
	private float height;
	private int time;
	private int page;//查询页码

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
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
}
