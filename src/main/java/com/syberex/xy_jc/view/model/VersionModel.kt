/*
 * Asks the server whether an app update exists. When checkBase reports Constant.NET_SUCCESS, the
 * whole parsed AppUpDataResp goes to appUpDataInterface. The caller sets that listener before
 * calling appUpData; a failure or a non-success result produces no callback.
 */
package com.syberex.xy_jc.view.model

import android.content.Context

import com.syberex.mykotlinstudy.http.HttpConstant
import com.syberex.xy_jc.base.BaseModel
import com.syberex.xy_jc.constant.Constant
import com.syberex.xy_jc.http.CallBackUtil
import com.syberex.xy_jc.http.OkhttpUtil
import com.syberex.xy_jc.http.entity.AppUpDataResp

import okhttp3.Call

class VersionModel(ctx: Context) : BaseModel(ctx) {

    var appUpDataInterface: AppUpDataInterface? = null

    /**
     * app版本检查更新
     */
    fun appUpData() {
        OkhttpUtil.okHttpGet(HttpConstant.APP_UPDATE, object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: Exception) {
                // Both paths dismiss the inherited loading dialog if one exists.
                httpLoadingDialog?.dismiss()
            }

            override fun onResponse(response: String) {
                httpLoadingDialog?.dismiss()
                when (checkBase(response)) {
                    Constant.NET_SUCCESS -> {
                        appUpDataInterface?.result(respToEntity(response, AppUpDataResp::class.java))
                    }
                }
            }
        })
    }


    interface AppUpDataInterface {
        fun result(resp: AppUpDataResp)
    }

}
