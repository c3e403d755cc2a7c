/*
 * Wraps four account-page requests: fetching the service contract, fetching the about-us data,
 * posting feedback and logging out. Each request reports through its own nullable listener field.
 * Each method shows httpLoadingDialog before its request and dismisses it in both callbacks. Only
 * a checkBase result of Constant.NET_SUCCESS reaches a listener. The two fetches unwrap the data
 * property of the parsed response first, while feedback and logout pass no payload.
 */
package com.syberex.xy_jc.view.model

import android.content.Context

import com.syberex.mykotlinstudy.http.HttpConstant
import com.syberex.xy_jc.base.BaseModel
import com.syberex.xy_jc.constant.Constant
import com.syberex.xy_jc.http.CallBackUtil
import com.syberex.xy_jc.http.OkhttpUtil
import com.syberex.xy_jc.http.entity.AboutAppData
import com.syberex.xy_jc.http.entity.AboutAppResp
import com.syberex.xy_jc.http.entity.ContractData
import com.syberex.xy_jc.http.entity.ContractResp

import okhttp3.Call

class MyModel : BaseModel {
    var contractInterface: ContractInterface? = null
    var aboutMeInterface: AboutMeInterface? = null
    var optionInterface: OptionInterface? = null
    var loginOutInterface: LoginOutInterface? = null

    constructor(ctx: Context) : super(ctx)

    //服务条例
    fun contract() {
        httpLoadingDialog?.show()
        OkhttpUtil.okHttpGet(HttpConstant.CONTRACT, object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call?, e: Exception?) {
                httpLoadingDialog?.dismiss()
            }

            override fun onResponse(response: String?) {
                httpLoadingDialog?.dismiss()
                if (checkBase(response!!) == Constant.NET_SUCCESS) {
                    // Only the data property of the parsed ContractResp is handed to the listener,
                    // not the whole response object.
                    contractInterface?.result(respToEntity(response, ContractResp::class.java).data)
                }
            }

        })
    }

    interface ContractInterface {
        fun result(contractData: ContractData)
    }

    //关于我们
    fun aboutMe() {
        httpLoadingDialog?.show()
        OkhttpUtil.okHttpGet(HttpConstant.ABOUT_ME, object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call?, e: Exception?) {
                httpLoadingDialog?.dismiss()
            }

            override fun onResponse(response: String?) {
                httpLoadingDialog?.dismiss()
                if (checkBase(response!!) == Constant.NET_SUCCESS) {
                    // As in contract, the data property is taken from AboutAppResp before it is
                    // handed over.
                    aboutMeInterface?.result(respToEntity(response, AboutAppResp::class.java).data)
                }
            }
        })
    }

    interface AboutMeInterface {
        fun result(aboutAppData: AboutAppData)
    }

    //意见反馈
    fun opinion(content: String) {
        httpLoadingDialog?.show()
        // The feedback text is the only parameter, sent under the key content.
        OkhttpUtil.okHttpPost(HttpConstant.OPINION, mapOf("content" to content), object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call?, e: Exception?) {
                httpLoadingDialog?.dismiss()
            }

            override fun onResponse(response: String?) {
                httpLoadingDialog?.dismiss()
                if (checkBase(response!!) == Constant.NET_SUCCESS) {
                    // The listener runs before showMessage receives the raw response body, and
                    // both happen only on success.
                    optionInterface?.result()
                    showMessage(response)
                }
            }
        })
    }

    interface OptionInterface {
        fun result()
    }

    //退出登录
    fun loginOut() {
        httpLoadingDialog?.show()
        // POST request with no parameters.
        OkhttpUtil.okHttpPost(HttpConstant.LOGOUT, object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call?, e: Exception?) {
                httpLoadingDialog?.dismiss()
            }

            override fun onResponse(response: String?) {
                httpLoadingDialog?.dismiss()
                // Logout is reported only on success; on failure or any other code,
                // loginOutInterface is not called.
                if (checkBase(response!!) == Constant.NET_SUCCESS) {
                    loginOutInterface?.result()
                }
            }

        })
    }

    interface LoginOutInterface {
        fun result()
    }
}
