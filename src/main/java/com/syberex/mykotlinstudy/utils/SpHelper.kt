/*
 * Wraps the app-wide preference helper held on AppApplication with typed save and get pairs for
 * login and location values. Every call goes through a null-safe call, so if myPreferenceHelper is
 * not set, saves are silently skipped and getters return null instead of their defaults. Each key
 * comes from Constant except the token, which uses a literal key shared by saveToken, getToken and
 * clearSp.
 */
package com.syberex.mykotlinstudy.utils

import com.syberex.xy_jc.AppApplication
import com.syberex.xy_jc.constant.Constant

public object SpHelper {
    /**
     * Logs out locally by blanking token, address and password and setting login type back to 0;
     * mobile, city code, coordinates and the first-in flag are left as they were.
     */
    public fun clearSp() {
        AppApplication.myPreferenceHelper?.putString("token", "")
        AppApplication.myPreferenceHelper?.putInt(Constant.LOGINTYPE, 0)
        AppApplication.myPreferenceHelper?.putString(Constant.ADDRESS, "")
        AppApplication.myPreferenceHelper?.putString(Constant.PASSWORD, "")
    }

    public fun saveMobile(mobile: String) {
        AppApplication.myPreferenceHelper?.putString(Constant.MOBILE, mobile)
    }

    public fun getMobile(): String? {
        return AppApplication.myPreferenceHelper?.getString(Constant.MOBILE, "")
    }

    public fun savePsd(password: String) {
        AppApplication.myPreferenceHelper?.putString(Constant.PASSWORD, password)
    }

    public fun getPsd(): String? {
        return AppApplication.myPreferenceHelper?.getString(Constant.PASSWORD, "")
    }

    public fun saveToken(token: String) {
        AppApplication.myPreferenceHelper?.putString("token", token)
    }

    public fun getToken(): String? {
        return AppApplication.myPreferenceHelper?.getString("token", "")
    }

    public fun saveCityCode(cityCode: String) {
        AppApplication.myPreferenceHelper?.putString(Constant.CITY_CODE, cityCode)
    }

    public fun getcityCode(): String? {
        return AppApplication.myPreferenceHelper?.getString(Constant.CITY_CODE, "")
    }

    public fun saveAddress(address: String) {
        AppApplication.myPreferenceHelper?.putString(Constant.ADDRESS, address)
    }

    public fun getAddress(): String? {
        return AppApplication.myPreferenceHelper?.getString(Constant.ADDRESS, "")
    }

    /**
     * Coordinates are stored as strings rather than numbers, so callers parse them themselves.
     */
    public fun saveLongitude(longitude: String) {
        AppApplication.myPreferenceHelper?.putString(Constant.LONGITUDE, longitude)
    }

    public fun getLongitude(): String? {
        return AppApplication.myPreferenceHelper?.getString(Constant.LONGITUDE, "")
    }

    public fun saveLatitude(latitude: String) {
        AppApplication.myPreferenceHelper?.putString(Constant.LATITUDE, latitude)
    }

    public fun getLatitude(): String? {
        return AppApplication.myPreferenceHelper?.getString(Constant.LATITUDE, "")
    }

    public fun saveLoginType(loginType: Int) {
        AppApplication.myPreferenceHelper?.putInt(Constant.LOGINTYPE, loginType)
    }

    /**
     * The default 0 is the same value clearSp writes, so a cleared login type and one never saved
     * read the same.
     */
    public fun getLoginType(): Int? {
        return AppApplication.myPreferenceHelper?.getInt(Constant.LOGINTYPE, 0)
    }

    public fun saveFirstIn(first: Boolean) {
        AppApplication.myPreferenceHelper?.putBoolean(Constant.FIRST_IN, first)
    }

    public fun getFirstIn(): Boolean? {
        return AppApplication.myPreferenceHelper?.getBoolean(Constant.FIRST_IN, false)
    }

}
