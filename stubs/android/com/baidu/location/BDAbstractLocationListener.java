// Stand-in for the Baidu location SDK's listener (com.baidu.location.BDAbstractLocationListener): receives the
// fixes of a LocationClient. Setting: xy_jc.location (see LocationClient).
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
