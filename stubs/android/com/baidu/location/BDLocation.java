// Stand-in for the Baidu location SDK's fix (com.baidu.location.BDLocation), made by LocationClient from the
// system property xy_jc.location. A failed fix has latitude and longitude Double.MIN_VALUE.
package com.baidu.location;

public class BDLocation {
    public double latitude = Double.MIN_VALUE;
    public double longitude = Double.MIN_VALUE;
    public float radius;
    public String coorType;
    public int locType; // 161 = fix, 62 = no fix
    public String cityCode;
    public String adCode;
    public String city;
    public Address address = new Address("");
}
