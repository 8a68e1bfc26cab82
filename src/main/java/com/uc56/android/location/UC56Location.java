/*
 * Serializable value object for a location fix; province, city, district and street can be set but
 * have no getters here, while the coordinates, desc and timestamp can be read back.
 */
package com.uc56.android.location;

import java.io.Serializable;

/**
 * A location fix as cached by LocationUtil: coordinates, address parts and the time it was taken.
 */
public class UC56Location implements Serializable {

	private double latitude;
	private double longitude;
	private String province;
	private String city;
	private String district;
	private String street;
	private String desc;
	/**
	 * Nothing in this class fills it in, so it is 0 until setTimestamp runs.
	 */
	private long timestamp;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
