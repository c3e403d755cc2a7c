package com.syberex.xy_jc.view.model

import android.content.Context
import com.syberex.xy_jc.base.BaseModel
import com.syberex.xy_jc.http.CallBackUtil
import com.syberex.xy_jc.http.OkhttpUtil
import okhttp3.Call

class AddressModel(ctx:Context):BaseModel(ctx) {
    fun myGoInAddress(){
        OkhttpUtil.okHttpGet("http://203.0.113.10:50000/api/common/getAreaInfo", object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: java.lang.Exception) {
            }

            override fun onResponse(response: String) {
                addressInterface?.result(response)
            }
        })
    }
    var addressInterface: AddressInterface? = null

    interface AddressInterface{
        fun result(resp:String)
    }
}
