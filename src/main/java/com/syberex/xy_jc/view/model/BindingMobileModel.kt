/*
 * Binds a WeChat account to a phone number. It posts the WeChat identity, phone, invite code,
 * district code, verification code and uuid to WECHART_LOGIN behind a loading dialog. On success
 * the body becomes a UserLoginResp for bindingInterface.
 */
package com.syberex.xy_jc.view.model

import android.content.Context
import com.syberex.mykotlinstudy.http.HttpConstant
import com.syberex.xy_jc.base.BaseModel
import com.syberex.xy_jc.constant.Constant
import com.syberex.xy_jc.http.CallBackUtil
import com.syberex.xy_jc.http.OkhttpUtil
import com.syberex.xy_jc.http.entity.UserLoginResp
import okhttp3.Call

class BindingMobileModel(ctx:Context):BaseModel(ctx) {
    fun weChartBinding(unionid: String, nickname: String, headimgurl: String,
                       telephone: String, otherInviteCode: String, ownerDistrictCode: String,
                       code: String, uuid: String) {
        // The keys are sent exactly as written, so renaming one changes the request the server
        // receives.
        val params=mapOf(
                "unionid" to unionid,
                "nickname" to nickname,
                "headimgurl" to headimgurl,
                "telephone" to telephone,
                "otherInviteCode" to otherInviteCode,
                "ownerDistrictCode" to ownerDistrictCode,
                "code" to code,
                "uuid" to uuid)
        httpLoadingDialog?.show()
        OkhttpUtil.okHttpPost(HttpConstant.WECHART_LOGIN, params,object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: java.lang.Exception) {
                // On failure only the dialog is closed, and bindingInterface is not called.
                httpLoadingDialog?.dismiss()
            }

            override fun onResponse(response: String) {
                httpLoadingDialog?.dismiss()
                if (checkBase(response) == Constant.NET_SUCCESS) {
                    // The body is converted to UserLoginResp only after checkBase reports success,
                    // so the listener never sees a failed response.
                    bindingInterface?.result(respToEntity(response, UserLoginResp::class.java))
                }
            }
        })
    }

    var bindingInterface: BindingInterface? = null

    interface BindingInterface{
        fun result(userLoginResp:UserLoginResp)
    }
}
