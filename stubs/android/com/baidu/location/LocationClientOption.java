// Stand-in for the Baidu location SDK's options (com.baidu.location.LocationClientOption). The stand-in device
// (see LocationClient, setting xy_jc.location) gives one fix with address per start(); of the options only the
// coordinate type shows in the fix, the others change nothing.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    // Public fields: the app sets these with Kotlin property syntax.
    public LocationMode locationMode;
    public boolean isNeedDeviceDirect;
    public boolean isLocationNotify;
    public boolean isOpenGps;
    String coorType;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int ms) {
    }

    public void setIsNeedAddress(boolean b) {
    }

    public void setIsNeedLocationDescribe(boolean b) {
    }

    public void setIgnoreKillProcess(boolean b) {
    }

    public void setIsNeedLocationPoiList(boolean b) {
    }

    public void SetIgnoreCacheException(boolean b) {
    }

    public void setIsNeedAltitude(boolean b) {
    }

    public void setOpenAutoNotifyMode() {
    }

    public void setOpenAutoNotifyMode(int minTimeInterval, int minDistance, int locSensitivity) {
    }
}
