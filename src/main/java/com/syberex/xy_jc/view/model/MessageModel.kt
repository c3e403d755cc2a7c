/*
 * Fetches system info with a parameterless GET and passes the parsed MessageResp to
 * messageInterface when checkBase returns Constant.NET_SUCCESS. The loading dialog shown before
 * the request is dismissed on failure and on every response.
 */
package com.syberex.xy_jc.view.model

import android.content.Context

import com.syberex.mykotlinstudy.http.HttpConstant
import com.syberex.xy_jc.base.BaseModel
import com.syberex.xy_jc.constant.Constant
import com.syberex.xy_jc.http.CallBackUtil
import com.syberex.xy_jc.http.OkhttpUtil
import com.syberex.xy_jc.http.entity.MessageResp

import okhttp3.Call

class MessageModel : BaseModel{
    var messageInterface:MessageInterface?=null
    constructor(ctx:Context):super(ctx)

    fun sysinfos(){
        httpLoadingDialog?.show()
        OkhttpUtil.okHttpGet(HttpConstant.SYSINFOS, object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call?, e: Exception?) {
                httpLoadingDialog?.dismiss()
            }

            override fun onResponse(response: String?) {
                httpLoadingDialog?.dismiss()
                // A null body throws through !!. Failed requests and other codes leave the
                // listener uncalled.
                if (checkBase(response!!) == Constant.NET_SUCCESS) {
                    messageInterface?.result(respToEntity(response, MessageResp::class.java))
                }
            }
        })
    }
    interface MessageInterface{
        fun result(messageResp: MessageResp)
    }
}
