/*
 * Requests the registration report with a GET that has no parameters, showing the optional loading
 * dialog while the call is pending. On a success code from checkBase, it passes only the data part
 * of RegistReportResp to registReportInterface.
 */
package com.syberex.xy_jc.view.model

import android.content.Context

import com.syberex.mykotlinstudy.http.HttpConstant
import com.syberex.xy_jc.base.BaseModel
import com.syberex.xy_jc.constant.Constant
import com.syberex.xy_jc.http.CallBackUtil
import com.syberex.xy_jc.http.OkhttpUtil
import com.syberex.xy_jc.http.entity.RegistReportResp

import okhttp3.Call

class InviteModel(ctx: Context) : BaseModel(ctx) {

    var registReportInterface: RegistReportInterface? = null

    interface RegistReportInterface {
        fun result(data: RegistReportResp.RegistReportData);
    }

    fun registReport() {
        httpLoadingDialog?.show()
        OkhttpUtil.okHttpGet(HttpConstant.REGIST_REPORT, object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: Exception) {
                httpLoadingDialog?.dismiss()
            }

            override fun onResponse(response: String) {
                httpLoadingDialog?.dismiss()
                if (checkBase(response) == Constant.NET_SUCCESS) {
                    // The listener is read when the response arrives. If it is null, the ?. skips
                    // the call and respToEntity never runs.
                    registReportInterface?.result(
                        respToEntity(
                            response,
                            RegistReportResp::class.java
                        ).data
                    )
                }
            }
        })
    }

}
