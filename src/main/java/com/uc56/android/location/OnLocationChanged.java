package com.uc56.android.location;

import com.amap.api.location.AMapLocation;

/**
 * Callbacks from LocationUtil: onStart per request, each fix, and timeout.
 */
public interface OnLocationChanged {

    public void onStart();

    public void onLocationChanged(AMapLocation location);

    public void timeout();

}
