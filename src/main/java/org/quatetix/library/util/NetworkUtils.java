/*
 * Reads connectivity and the last known location from Android system services; getLocationString
 * uses PermissionChecker to choose which location providers it may query.
 */
package org.quatetix.library.util;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * 判断网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context or no active network counts as unavailable.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
            if (networkinfo != null) {
                return networkinfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 获取网络连接类型
     *
     * @param context
     * @return
     */
    public static int getNetworkType(Context context) {
        // Returns 0 with no active network, 1 for Wi-Fi and 2 for any other connection type, such
        // as mobile or Ethernet.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null || connectivityManager.getActiveNetworkInfo() == null) {
            return 0;
        } else {
            return connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
        }
    }

    /**
     * 获取定位坐标，格式为"纬度,经度"
     *
     * @param context
     * @return
     */
    public static String getLocationString(Context context) {
        Location location = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Fine location permits GPS, falling back to the network provider when GPS has no fix;
            // coarse location alone allows only the network provider.
            if (PermissionChecker.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null) {
                    location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            } else if (PermissionChecker.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (Exception ex) {
            // Any exception is printed and treated as no location.
            ex.printStackTrace();
        }
        // Without permission or a fix the result is an empty string; otherwise it has the form
        // "12.5,34.25".
        return location != null ? (location.getLatitude() + "," + location.getLongitude()) : "";
    }
}
