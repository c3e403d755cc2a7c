/*
 * Fetches the agreement text behind a loading dialog and, when checkBase reports success, passes
 * the response's "data" field to agreementInterface.
 */
package com.syberex.xy_jc.view.model

import android.content.Context
import com.syberex.mykotlinstudy.http.HttpConstant
import com.syberex.xy_jc.base.BaseModel
import com.syberex.xy_jc.constant.Constant
import com.syberex.xy_jc.http.CallBackUtil
import com.syberex.xy_jc.http.OkhttpUtil
import okhttp3.Call
import org.json.JSONObject

class AgreementModel (ctx:Context):BaseModel(ctx){
    fun sysConfig() {
        httpLoadingDialog?.show()
        OkhttpUtil.okHttpGet(HttpConstant.AGREEMENT, object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: java.lang.Exception) {
                httpLoadingDialog?.dismiss()
            }

            override fun onResponse(response: String) {
                httpLoadingDialog?.dismiss()
                if (checkBase(response) == Constant.NET_SUCCESS) {
                    // optString turns a non-string "data" value into its JSON text, so an object
                    // arrives as a string.
                    val data=JSONObject(response).optString("data")
                    agreementInterface?.result(data)
                }
            }
        })
    }
    /**
     * Only the "data" string reaches this listener, not the full response.
     */
    var agreementInterface: AgreementInterface? = null

    interface AgreementInterface{
        fun result(resp: String)
    }

}
