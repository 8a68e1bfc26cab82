/* Stand-in for the AMap location SDK's AMapLocation: an Android Location plus the address the device's Geocoder gave for it. */
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {

	private String province;
	private String city;
	private String district;
	private String street;
	private String address;

	/**
	 * address may be null; the address getters then return null.
	 */
	AMapLocation(Location location, Address address) {
		super(location);
		if (address != null) {
			province = address.getAdminArea();
			city = address.getLocality();
			district = address.getSubLocality();
			street = address.getThoroughfare();
			this.address = address.getAddressLine(0);
		}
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

	public String getStreet() {
		return street;
	}

	public String getAddress() {
		return address;
	}
}
