/*
 * Starts AMap location updates for an Activity and passes each fix to an OnLocationChanged
 * callback. The fix is also cached as a timestamped UC56Location and broadcast. getLocation stores
 * the callback and calls initAMap. That method signals onStart, arms a one-shot timeout and
 * requests "lbs" updates on a lazily created LocationManagerProxy. The listener sets
 * locationChanged, which suppresses the timeout. isCacheLocationExpire uses the timestamps the
 * listener writes. pause needs the proxy, so it may only follow a getLocation call.
 */
package com.uc56.android.location;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.androidutils.UIHandler;
import com.uc56.android.Constants.Tags;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.KancartReceiverManager;
import com.uc56.android.context.ContextProperties;

public class LocationUtil {
    private OnLocationChanged onLocationChanged;
    private LocationManagerProxy mLocationManagerProxy;
    private Activity context;
    /**
     * Written by the AMap listener and read by the delayed timeout runnable. A true value means
     * the timeout callback is skipped.
     */
    private boolean locationChanged = false;//是否已经定位


    /**
     * Used as the update interval. It stays at -1 unless the two-argument getLocation was called,
     * and a value set there carries over into later one-argument calls.
     */
    private long timeLimit = -1;

    public LocationUtil(Activity context) {
        this.context = context;
    }

    public void getLocation(OnLocationChanged onLocationChanged, long timeLimit) {
        this.timeLimit = timeLimit;
        getLocation(onLocationChanged);
    }

    public void getLocation(OnLocationChanged onLocationChanged) {
        this.onLocationChanged = onLocationChanged;
        initAMap();
    }

    public void destroy() {
        if (mLocationManagerProxy != null) {
            LogCat.d(Tags.LOCAL, "mLocationManagerProxy destroy");
            mLocationManagerProxy.destroy();
        }
    }

    /**
     * 初始化高德地图
     */
    private void initAMap() {
        if (onLocationChanged != null) {
            onLocationChanged.onStart();
        }

        // Cleared before each request, so a fix from an earlier request cannot suppress this
        // request's timeout.
        locationChanged = false;
        // Fires once after the configured number of seconds (for example, 15 → 15000 ms). It only
        // reports a timeout and does not stop the running location request.
        UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!locationChanged && onLocationChanged != null) {
                    onLocationChanged.timeout();
                }
            }
        }, ContextProperties.getConfig().get_location_timeout * 1000);
        // The proxy is reused across repeated getLocation calls. Only destroy releases it.
        if (mLocationManagerProxy == null) {
            mLocationManagerProxy = LocationManagerProxy.getInstance(context);
        }

        // timeLimit:定时请求限制时间(毫秒)，minDistance:位置变化最小距离：当location working在指定时间内有轻微移位时此值可避免过于频繁的报告。
        mLocationManagerProxy.requestLocationData("lbs", timeLimit/*定时请求限制时间*/, 10, aMapLocationListener);

    }

    private AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        // -----------高德定位----------------
        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(Location location) {

        }

        @Override
        public void onLocationChanged(AMapLocation location) {
            // This is set even when location is null, so a null fix still cancels the timeout.
            locationChanged = true;
            if (onLocationChanged != null) {
                onLocationChanged.onLocationChanged(location);
            }
            if (location != null) {
                UC56Location uc56Location = new UC56Location();

                uc56Location.setLatitude(location.getLatitude());
                uc56Location.setLongitude(location.getLongitude());
                String province = location.getProvince();
                String city = location.getCity();
                String district = location.getDistrict();
                String street = location.getStreet();
                LogCat.d(Tags.LOCAL, "拼装地址:" + province + city + district + street);
                uc56Location.setCity(location.getCity());
                uc56Location.setDistrict(location.getDistrict());
                // If the province is missing, the city is used in its place.
                uc56Location.setProvince(location.getProvince() == null ? location.getCity() : location.getProvince());
                uc56Location.setStreet(location.getStreet());
                uc56Location.setDesc(location.getAddress());

                // This timestamp is what isCacheLocationExpire measures the cache age against.
                uc56Location.setTimestamp(System.currentTimeMillis());
                CacheManager.UC56Location.set(uc56Location);

                Intent intent = new Intent();
                intent.putExtra("location", uc56Location);
                KancartReceiverManager.sendBroadcast(context, KancartReceiverManager.Action.ACTION_LOCATION_CHANGED, intent);


            }
        }
    };

    /**
     * The expiry is configured in minutes. For example, 5 gives 300000 ms, and a location exactly
     * 300000 ms old counts as expired because the test is >=. An empty cache also counts as
     * expired.
     */
    public static boolean isCacheLocationExpire() {
        UC56Location uc56Location = CacheManager.UC56Location.get();
        if (uc56Location == null ||
                System.currentTimeMillis() - uc56Location.getTimestamp() >= ContextProperties.getConfig().cache_location_expire * 60 * 1000
                ) {
            return true;
        }
        return false;
    }

    public void pause() {
        mLocationManagerProxy.removeUpdates(aMapLocationListener);
    }

}
