/*
 * Requests a telephone verification code for a number and a type behind a loading dialog. On
 * success it passes RegisterResp's data field to codeInterface and then calls showMessage with the
 * response.
 */
package com.syberex.xy_jc.view.model

import android.content.Context
import com.syberex.mykotlinstudy.http.HttpConstant
import com.syberex.xy_jc.base.BaseModel
import com.syberex.xy_jc.constant.Constant
import com.syberex.xy_jc.http.CallBackUtil
import com.syberex.xy_jc.http.OkhttpUtil
import com.syberex.xy_jc.http.entity.RegisterResp
import okhttp3.Call

class CodeModel(ctx:Context):BaseModel(ctx) {
    fun telephoneCode(telephone:String,type:String){
        // type is forwarded unchanged; its accepted values are decided by the server.
        val params=mapOf(
                "telephone" to telephone,
                "type" to type)
        httpLoadingDialog?.show()
        OkhttpUtil.okHttpGet(HttpConstant.TELEPHONE_CODE,params, object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: Exception) {
                httpLoadingDialog?.dismiss()
            }

            override fun onResponse(response: String) {
                httpLoadingDialog?.dismiss()
                if (checkBase(response) == Constant.NET_SUCCESS) {
                    // The listener runs before showMessage, and its argument is the data field,
                    // which the interface calls uuid.
                    codeInterface?.result(respToEntity(response, RegisterResp::class.java).data)
                    showMessage(response)
                }
            }

        })
    }
    /**
     * A null listener means a successful code request still calls showMessage, but its data is
     * dropped.
     */
    var codeInterface:CodeInterface?=null

    interface CodeInterface{
        fun result(uuid:String)
    }
}
