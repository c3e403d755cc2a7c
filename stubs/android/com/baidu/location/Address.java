// Stand-in for the Baidu location SDK's address of a fix (com.baidu.location.Address). Setting: xy_jc.location
// (see LocationClient).
package com.baidu.location;

public class Address {
    public final String address;

    public Address(String address) {
        this.address = address;
    }
}
