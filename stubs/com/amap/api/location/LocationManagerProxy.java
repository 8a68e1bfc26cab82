/* Stand-in for the AMap location SDK's LocationManagerProxy: hands requests on to Android's LocationManager and turns
 * its fixes into AMapLocation objects. */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {

	private final LocationManager locationManager;
	private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	/**
	 * provider "lbs" means the network provider. A negative minTime asks for a single fix.
	 */
	public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		// Here "lbs" falls back to Android's own network provider, whereas in the AMap SDK it
		// selects AMap's network positioning service.
		String androidProvider = "lbs".equals(provider) ? LocationManager.NETWORK_PROVIDER : provider;
		LocationListener forwarder = listeners.get(listener);
		if (forwarder == null) {
			forwarder = new LocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					listener.onLocationChanged(new AMapLocation(location));
				}

				@Override
				public void onStatusChanged(String provider, int status, Bundle extras) {
					listener.onStatusChanged(provider, status, extras);
				}

				@Override
				public void onProviderEnabled(String provider) {
					listener.onProviderEnabled(provider);
				}

				@Override
				public void onProviderDisabled(String provider) {
					listener.onProviderDisabled(provider);
				}
			};
			listeners.put(listener, forwarder);
		}
		if (minTime < 0) {
			locationManager.requestSingleUpdate(androidProvider, forwarder, null);
		} else {
			locationManager.requestLocationUpdates(androidProvider, minTime, minDistance, forwarder);
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener forwarder = listeners.remove(listener);
		if (forwarder != null) {
			locationManager.removeUpdates(forwarder);
		}
	}

	public void destroy() {
		for (LocationListener forwarder : listeners.values()) {
			locationManager.removeUpdates(forwarder);
		}
		listeners.clear();
	}
}
