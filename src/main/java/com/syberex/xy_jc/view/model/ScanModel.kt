/*
 * Sends a GET to a caller-supplied URL and calls writeResultInterface only when checkBase on the
 * reply equals Constant.NET_SUCCESS.
 */
package com.syberex.xy_jc.view.model

import android.content.Context

import com.syberex.xy_jc.base.BaseModel
import com.syberex.xy_jc.constant.Constant
import com.syberex.xy_jc.http.CallBackUtil
import com.syberex.xy_jc.http.OkhttpUtil

import okhttp3.Call

class ScanModel(ctx: Context) : BaseModel(ctx) {
    interface WriteResultInterface{
        fun result()
    }
    var writeResultInterface:WriteResultInterface?=null
    fun verification(
        url:String
    ) {
        // The caller passes the whole URL, so no query map is added. Both callbacks dismiss the
        // inherited dialog, but this method never calls show.
        OkhttpUtil.okHttpGet(url, object :CallBackUtil.CallBackString(){
            override fun onFailure(call: Call, e: Exception) {
                httpLoadingDialog?.dismiss()
            }

            override fun onResponse(response: String) {
                httpLoadingDialog?.dismiss()
                if (checkBase(response) ==Constant.NET_SUCCESS){
                    writeResultInterface?.result()
                }
            }
        })
    }
}
