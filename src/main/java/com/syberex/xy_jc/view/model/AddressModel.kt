/*
 * Fetches area info and passes the raw response string to addressInterface, with no loading dialog
 * and no checkBase check.
 */
package com.syberex.xy_jc.view.model

import android.content.Context
import com.syberex.mykotlinstudy.http.HttpConstant
import com.syberex.xy_jc.base.BaseModel
import com.syberex.xy_jc.http.CallBackUtil
import com.syberex.xy_jc.http.OkhttpUtil
import okhttp3.Call

class AddressModel(ctx:Context):BaseModel(ctx) {
    fun myGoInAddress(){
        OkhttpUtil.okHttpGet(HttpConstant.GET_AREA_INFO, object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: java.lang.Exception) {
            }

            override fun onResponse(response: String) {
                // The listener receives the body unparsed, and a failed request calls nothing.
                addressInterface?.result(response)
            }
        })
    }
    var addressInterface: AddressInterface? = null

    interface AddressInterface{
        fun result(resp:String)
    }
}
