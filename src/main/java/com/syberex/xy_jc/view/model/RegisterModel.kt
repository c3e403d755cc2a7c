/*
 * Sends registration and password-reset requests as POSTs of form fields and reports success
 * through two optional listener fields. Each call shows the inherited loading dialog and dismisses
 * it in both callbacks. A listener is notified only when checkBase on the response equals
 * Constant.NET_SUCCESS, so a network failure or any other result reaches no listener.
 */
package com.syberex.xy_jc.view.model

import android.content.Context

import com.syberex.mykotlinstudy.http.HttpConstant
import com.syberex.xy_jc.base.BaseModel
import com.syberex.xy_jc.constant.Constant
import com.syberex.xy_jc.http.CallBackUtil
import com.syberex.xy_jc.http.OkhttpUtil

import okhttp3.Call

class RegisterModel(ctx: Context) : BaseModel(ctx) {
    fun register(
        telephone: String,
        otherInviteCode: String,
        password: String,
        ownerDistrictCode: String,
        code: String,
        uuid: String
    ) {
        // Each argument goes into the POST body under its own key exactly as given, so empty
        // strings are sent unchanged.
        val map = mapOf(
            "telephone" to telephone,
            "otherInviteCode" to otherInviteCode,
            "password" to password,
            "ownerDistrictCode" to ownerDistrictCode,
            "code" to code,
            "uuid" to uuid
        )
        httpLoadingDialog?.show()
        OkhttpUtil.okHttpPost(HttpConstant.REGISTER, map, object : CallBackUtil.CallBackString() {
            // The exception is dropped here, so the caller gets no callback for a failed request.
            override fun onFailure(call: Call, e: Exception) {
                httpLoadingDialog?.dismiss()
            }

            override fun onResponse(response: String) {
                httpLoadingDialog?.dismiss()
                if (checkBase(response) == Constant.NET_SUCCESS) {
                    registerInterface?.result()
                }
            }

        })
    }

    interface RegisterInterface {
        fun result()
    }

    /**
     * A null listener means success goes unreported, and the field is read when the reply arrives,
     * not when register is called.
     */
    var registerInterface: RegisterInterface? = null


    fun resetPsd(
        telephone: String,
        password: String,
        code: String,
        uuid: String
    ) {
        // Same flow as register, with four fields sent to HttpConstant.RESET_PWD.
        val map = mapOf(
            "telephone" to telephone,
            "password" to password,
            "code" to code,
            "uuid" to uuid
        )
        httpLoadingDialog?.show()
        OkhttpUtil.okHttpPost(HttpConstant.RESET_PWD, map, object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: Exception) {
                httpLoadingDialog?.dismiss()
            }

            override fun onResponse(response: String) {
                httpLoadingDialog?.dismiss()
                if (checkBase(response) == Constant.NET_SUCCESS) {
                    reSetPsdInterface?.result()
                }
            }

        })
    }

    interface ReSetPsdInterface {
        fun result()
    }

    var reSetPsdInterface: ReSetPsdInterface? = null


}
