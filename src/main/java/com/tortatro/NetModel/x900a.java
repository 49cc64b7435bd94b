/*
 * Has the same ukey, float position, time and page fields as x9008, but exposes only getters. In
 * this class's own code, every field therefore keeps its default of zero.
 */
package com.tortatro.NetModel;

public class x900a {
	private long ukey;
	private float longitude;
	private float latitude;
	private float height;
	private int time;
	private int page;

	public long getUkey() {
		return ukey;
	}
	public float getLongitude() {
		return longitude;
	}
	public float getLatitude() {
		return latitude;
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
}
