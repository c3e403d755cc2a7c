/*
 * Posts a gift delivery address to the server and tells addAddressInterface when the server
 * accepts it.
 */
package com.syberex.xy_jc.view.model

import android.content.Context
import com.syberex.mykotlinstudy.http.HttpConstant
import com.syberex.xy_jc.base.BaseModel
import com.syberex.xy_jc.constant.Constant
import com.syberex.xy_jc.http.CallBackUtil
import com.syberex.xy_jc.http.OkhttpUtil
import okhttp3.Call

class AddAddressModel(ctx:Context): BaseModel(ctx) {
    fun giftAdddr(contact:String,telephone:String,
                  province:String,city:String,area:String,
                  addr:String){
        val params=mapOf(
                "contact" to contact,
                "telephone" to telephone,
                "province" to province,
                "city" to city,
                "area" to area,
                "addr" to addr)
        // The loading dialog is dismissed on both failure and response, so it never stays on
        // screen after the call ends.
        httpLoadingDialog?.show()
        OkhttpUtil.okHttpPost(HttpConstant.GIFT_ADDDR,params, object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: java.lang.Exception) {
                httpLoadingDialog?.dismiss()
            }

            override fun onResponse(response: String) {
                httpLoadingDialog?.dismiss()
                // Failures and responses that checkBase does not mark as success produce no
                // callback.
                if (checkBase(response) == Constant.NET_SUCCESS) {
                    addAddressInterface?.result()
                }
            }

        })

    }
    /**
     * If no listener is set when the response arrives, the success is silently dropped.
     */
    var addAddressInterface: AddAddressInterface? = null

    interface AddAddressInterface{
        fun result()
    }

}
