/* Stand-in for the AMap location SDK's AMapLocation: an Android Location; no address is looked up for it (the app keeps
 * only the coordinates), so the address getters return null. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	AMapLocation(Location location) {
		super(location);
	}

	public String getProvince() {
		return null;
	}

	public String getCity() {
		return null;
	}

	public String getDistrict() {
		return null;
	}

	public String getStreet() {
		return null;
	}

	public String getAddress() {
		return null;
	}
}
