/*
 * Stand-in for the Baidu location SDK's BDLocation (com.baidu.location): one fix, filled by this
 * stand-in's LocationClient from what Android's LocationManager knows. Type 61 is a GPS fix,
 * 161 a network fix (with the address parts when the Geocoder knows them).
 */
package com.baidu.location;

public class BDLocation {

	int locType;
	double latitude;
	double longitude;
	float speed;
	int satelliteNumber;
	String province;
	String city;
	String district;
	String addrStr;

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getSpeed() {
		return speed;
	}

	public int getSatelliteNumber() {
		return satelliteNumber;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
