// Stand-in for the Baidu location SDK's client (com.baidu.location.LocationClient), a device.
// The fix comes from the system property xy_jc.location = "lat,lng,adCode,city,address"
// (e.g. "31.23,121.47,310101,上海市,上海市黄浦区人民广场"); unset -> a failed fix (latitude and longitude
// Double.MIN_VALUE, empty address). start() delivers one fix to the listeners on the main thread, unless stop()
// comes first.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        BDLocation loc = new BDLocation();
        String fix = System.getProperty("xy_jc.location");
        if (fix == null) {
            loc.locType = 62;
        } else {
            String[] f = fix.split(",", 5);
            loc.latitude = Double.parseDouble(f[0].trim());
            loc.longitude = Double.parseDouble(f[1].trim());
            loc.adCode = f[2];
            loc.city = f[3];
            loc.address = new Address(f[4]);
            loc.coorType = option.coorType;
            loc.locType = 161;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started) for (BDAbstractLocationListener l : listeners) l.onReceiveLocation(loc);
        });
    }

    public void stop() {
        started = false;
    }
}
