package com.syberex.mykotlinstudy.utils

import com.syberex.xy_jc.AppApplication

public object SpHelper {
    public fun clearSp() {
        AppApplication.myPreferenceHelper?.putString("token", "")
        AppApplication.myPreferenceHelper?.putInt("loginType", 0)
        AppApplication.myPreferenceHelper?.putString("address", "")
        AppApplication.myPreferenceHelper?.putString("password", "")
    }

    public fun saveMobile(mobile: String) {
        AppApplication.myPreferenceHelper?.putString("moblie", mobile)
    }

    public fun getMobile(): String? {
        return AppApplication.myPreferenceHelper?.getString("moblie", "")
    }

    public fun savePsd(password: String) {
        AppApplication.myPreferenceHelper?.putString("password", password)
    }

    public fun getPsd(): String? {
        return AppApplication.myPreferenceHelper?.getString("password", "")
    }

    public fun saveToken(token: String) {
        AppApplication.myPreferenceHelper?.putString("token", token)
    }

    public fun getToken(): String? {
        return AppApplication.myPreferenceHelper?.getString("token", "")
    }

    public fun saveCityCode(cityCode: String) {
        AppApplication.myPreferenceHelper?.putString("city_code", cityCode)
    }

    public fun getcityCode(): String? {
        return AppApplication.myPreferenceHelper?.getString("city_code", "")
    }

    public fun saveAddress(address: String) {
        AppApplication.myPreferenceHelper?.putString("address", address)
    }

    public fun getAddress(): String? {
        return AppApplication.myPreferenceHelper?.getString("address", "")
    }

    public fun saveLongitude(longitude: String) {
        AppApplication.myPreferenceHelper?.putString("longitude", longitude)
    }

    public fun getLongitude(): String? {
        return AppApplication.myPreferenceHelper?.getString("longitude", "")
    }

    public fun saveLatitude(latitude: String) {
        AppApplication.myPreferenceHelper?.putString("latitude", latitude)
    }

    public fun getLatitude(): String? {
        return AppApplication.myPreferenceHelper?.getString("latitude", "")
    }

    public fun saveLoginType(loginType: Int) {
        AppApplication.myPreferenceHelper?.putInt("loginType", loginType)
    }

    public fun getLoginType(): Int? {
        return AppApplication.myPreferenceHelper?.getInt("loginType", 0)
    }

    public fun saveFirstIn(first: Boolean) {
        AppApplication.myPreferenceHelper?.putBoolean("first_in", first)
    }

    public fun getFirstIn(): Boolean? {
        return AppApplication.myPreferenceHelper?.getBoolean("first_in", false)
    }

    // property forms that the screens and models read
    val loginType: Int? @JvmName("loginType") get() = getLoginType()
    val LoginType: Int? @JvmName("LoginType") get() = getLoginType()
    val firstIn: Boolean? @JvmName("firstIn") get() = getFirstIn()
    val longitude: String? @JvmName("longitude") get() = getLongitude()
    val latitude: String? @JvmName("latitude") get() = getLatitude()
}
