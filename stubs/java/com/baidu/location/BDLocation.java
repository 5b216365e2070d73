// Stand-in for Baidu location's BDLocation: a network location known only by its city and
// district; coordinates and the other measurements are 0 or empty.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeCriteriaException = 62;
	public static final int TypeNetWorkException = 63;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeNetWorkLocation = 161;
	public static final int TypeServerError = 167;

	private final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	private final Address address;

	BDLocation(String city, String district) {
		address = new Address(city, district);
	}

	public String getTime() {
		return time;
	}

	public int getLocType() {
		return TypeNetWorkLocation;
	}

	public double getLatitude() {
		return 0;
	}

	public double getLongitude() {
		return 0;
	}

	public float getRadius() {
		return 0;
	}

	public float getSpeed() {
		return 0;
	}

	public int getSatelliteNumber() {
		return 0;
	}

	public double getAltitude() {
		return 0;
	}

	public float getDirection() {
		return 0;
	}

	public String getAddrStr() {
		return address.city + address.district;
	}

	public String getCity() {
		return address.city;
	}

	public String getDistrict() {
		return address.district;
	}

	public String getDerect() {
		return "";
	}

	public String getCityCode() {
		return "";
	}

	public int getOperators() {
		return 0;
	}

	public Address getAddress() {
		return address;
	}
}
