/*
 * Sends login, store-manager login and account-check requests through OkhttpUtil and hands parsed
 * UserLoginResp results to listener fields. Each call shows the inherited httpLoadingDialog before
 * the request, and both the failure and response callbacks dismiss it. A body reaches a listener
 * only when checkBase returns Constant.NET_SUCCESS, apart from the 500 case in check. Listeners
 * are read when the reply arrives, so they must be set before then or the result is dropped.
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

class LoginModel : BaseModel {
    /**
     * Receives results from both login and storeManagerLogin; if it is left null, the safe call
     * drops those results.
     */
    var loginInterface: LoginInterface? = null
    /**
     * Receives both outcomes of check: a parsed entity on success, or notBund when checkBase gives
     * 500.
     */
    var checkInterface: CheckInterface? = null

    constructor(ctx: Context) : super(ctx)

    //用户登录
    fun login(telephone: String, password: String) {
        // Parameters keyed telephone and password; the values are passed on unchanged from the
        // caller, empty strings included.
        var map = mapOf("telephone" to telephone, "password" to password)
        httpLoadingDialog?.show()
        OkhttpUtil.okHttpPost(HttpConstant.LOGIN, map, object : CallBackUtil.CallBackString() {
            // A network failure only closes the dialog; no listener is told, so the caller gets no
            // result.
            override fun onFailure(call: Call?, e: Exception?) {
                httpLoadingDialog?.dismiss()
            }

            override fun onResponse(response: String?) {
                httpLoadingDialog?.dismiss()
                // A null body throws here through !!, which is why the later uses of response need
                // no null check.
                if (checkBase(response!!) == Constant.NET_SUCCESS) {
                    loginInterface?.result(
                        respToEntity(
                            response,
                            UserLoginResp::class.java
                        )
                    )
                }
            }

        })
    }

    interface LoginInterface {
        fun result(userLoginResp: UserLoginResp)
    }

    //店长登录
    fun storeManagerLogin(telephone:String,password:String){
        var map = mapOf("telephone" to telephone, "password" to password)
        httpLoadingDialog?.show()
        // Same parameter shape as login but a different endpoint, and its result also goes to
        // loginInterface, so one listener serves both kinds of login.
        OkhttpUtil.okHttpPost(HttpConstant.STORE_MANAGER_LOGIN, map, object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call?, e: Exception?) {
                httpLoadingDialog?.dismiss()
            }

            override fun onResponse(response: String?) {
                httpLoadingDialog?.dismiss()
                if (checkBase(response!!) == Constant.NET_SUCCESS) {
                    loginInterface?.result(
                        respToEntity(
                            response,
                            UserLoginResp::class.java
                        )
                    )
                }
            }

        })
    }

    //检验账号
    fun check(unionid: String) {
        var map = mapOf("unionid" to unionid)
        httpLoadingDialog?.show()
        // GET request with unionid as its only parameter.
        OkhttpUtil.okHttpGet(HttpConstant.CHECK, map, object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call?, e: Exception?) {
                httpLoadingDialog?.dismiss()
            }

            override fun onResponse(response: String?) {
                httpLoadingDialog?.dismiss()
                if (checkBase(response!!) == Constant.NET_SUCCESS) {
                    checkInterface?.result(
                        respToEntity(
                            response,
                            UserLoginResp::class.java
                        )
                    )
                } else if (checkBase(response) == 500) {
                    // Reached when checkBase returns 500; any other non-success code is dropped
                    // silently. checkBase runs a second time on the same body to reach this
                    // branch.
                    checkInterface?.notBund()
                }
            }

        })
    }

    /**
     * Whoever implements this must handle both methods; each reply fires one of them or neither.
     */
    interface CheckInterface {
        fun notBund()
        fun result(userLoginResp: UserLoginResp)
    }
}
