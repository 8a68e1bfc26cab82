/*
 * Computes great-circle distances in kilometres between longitude/latitude pairs. Each overload
 * ends at the raw-coordinate version, which applies the haversine formula on a sphere of radius
 * 6378137 m and then converts the result from metres to kilometres.
 */
package com.uc56.android.location;

import com.jalviren.androidutils.DoubleUtil;

public class LocationDistanceUtil {

    /**
     * 计算两个点之间的距离（小数点两位精度，单位：千米）
     *
     * @param long1
     * @param lat1
     * @param long2
     * @param lat2
     * @return
     */
    public static double distance(double long1, double lat1, double long2, double lat2) {
        double a, b, R;
        R = 6378137; // 地球半径
        // Only latitudes are turned into radians here. The longitude difference is converted on
        // its own below, since only that difference is used.
        lat1 = lat1 * Math.PI / 180.0;
        lat2 = lat2 * Math.PI / 180.0;
        a = lat1 - lat2;
        b = (long1 - long2) * Math.PI / 180.0;
        double d;
        double sa2, sb2;
        sa2 = Math.sin(a / 2.0);
        sb2 = Math.sin(b / 2.0);
        // Worked case: (0,0) to (1,0) gives a=0 and b≈0.017453, so d≈2·6378137·0.0087266≈111319.5
        // m, which comes back as 111.32.
        d = 2 * R * Math.asin(Math.sqrt(sa2 * sa2 + Math.cos(lat1) * Math.cos(lat2) * sb2 * sb2));
        return DoubleUtil.div(d, 1000, 2);
    }

    public static double distance(UC56Location location1, double long2, double lat2) {
        UC56Location location2 = new UC56Location();
        location2.setLongitude(long2);
        location2.setLatitude(lat2);
        return distance(location1, location2);

    }

    public static double distance(UC56Location location1, UC56Location location2) {
        // A null location yields 0, the same result as two identical points.
        if (location1 == null || location2 == null) return 0;
        return distance(location1.getLongitude(), location1.getLatitude(), location2.getLongitude(), location2.getLatitude());
    }

}
