/*
 * Reports by package name whether two map apps are installed, and hands a driving route to the app
 * named by PN_BAIDU_MAP. The install checks use the application context from AppApplication, so
 * the caller passes no Context.
 */
package com.syberex.xy_jc.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.syberex.xy_jc.AppApplication;

/**
 * 地图导航: checks for the Baidu and Gaode map apps and opens Baidu navigation.
 */
public class MapNaviUtils {
    private static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    private static final String PN_GAODE_MAP = "com.autonavi.minimap";

    public static boolean isBaiduMapInstalled() {
        return isInstalled(PN_BAIDU_MAP);
    }

    public static boolean isGdMapInstalled() {
        return isInstalled(PN_GAODE_MAP);
    }

    private static boolean isInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // only that exception yields false.
            AppApplication.Companion.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 百度地图驾车导航, from (slat, slon) named sname to (dlat, dlon) named dname.
     */
    public static void openBaiDuNavi(Context context, double slat, double slon, String sname,
                                     double dlat, double dlon, String dname) {
        String uri = "baidumap://map/direction?origin=name:" + sname + "|latlng:" + slat + "," + slon
                + "&destination=name:" + dname + "|latlng:" + dlat + "," + dlon
                + "&coord_type=bd09ll&mode=driving";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // setPackage limits the intent to that one app, so startActivity fails rather than
        // offering another app. The place names go into the URI unencoded.
        intent.setPackage(PN_BAIDU_MAP);
        context.startActivity(intent);
    }
}
