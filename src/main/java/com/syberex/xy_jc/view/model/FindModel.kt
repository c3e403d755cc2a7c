/*
 * Sends a search query with the district code and the stored longitude and latitude, then hands
 * the checked response, converted whole into FindResp, to findInterface.
 */
package com.syberex.xy_jc.view.model

import android.content.Context

import com.syberex.mykotlinstudy.http.HttpConstant
import com.syberex.mykotlinstudy.utils.SpHelper
import com.syberex.xy_jc.base.BaseModel
import com.syberex.xy_jc.constant.Constant
import com.syberex.xy_jc.http.CallBackUtil
import com.syberex.xy_jc.http.OkhttpUtil
import com.syberex.xy_jc.http.entity.FindResp

import okhttp3.Call

class FindModel(ctx: Context) : BaseModel(ctx) {
    interface FindInterface {
        fun result(resp: FindResp)
    }

    var findInterface: FindInterface? = null

    /**
     * 搜索接口
     */
    fun search(key: String, ownerDistrictCode: String) {
        // SpHelper's coordinates are asserted non-null with !!, so a missing stored location
        // throws here, before the dialog shows or any request goes out.
        val map = mapOf(
            "key" to key, "ownerDistrictCode" to ownerDistrictCode,
            "longitude" to SpHelper.getLongitude()!!,
            "latitude" to SpHelper.getLatitude()!!
        )
        this.httpLoadingDialog?.show()
        OkhttpUtil.okHttpGet(HttpConstant.SEARCH, map, object :
                CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: Exception) {
                httpLoadingDialog?.dismiss()
            }

            override fun onResponse(response: String) {
                httpLoadingDialog?.dismiss()
                // Failed or non-success responses leave findInterface uncalled; the listener only
                // hears about results.
                if (checkBase(response) == Constant.NET_SUCCESS) {
                    findInterface?.result(respToEntity(response, FindResp::class.java))
                }
            }

        })
    }
}
