/*
 * Fetches the coupon list and calls a coupon endpoint, each through OkhttpUtil, with BaseModel's
 * loading dialog shown while the request runs. A caller sets couponsListInterface before calling
 * getCoupons so the unpacked list has somewhere to go; the bcode call reports nothing back to the
 * caller.
 */
package com.syberex.xy_jc.view.model

import android.content.Context
import android.util.Log

import com.syberex.mykotlinstudy.http.HttpConstant
import com.syberex.xy_jc.base.BaseModel
import com.syberex.xy_jc.constant.Constant
import com.syberex.xy_jc.http.CallBackUtil
import com.syberex.xy_jc.http.OkhttpUtil
import com.syberex.xy_jc.http.entity.MyCouponsData
import com.syberex.xy_jc.http.entity.MyCouponsResp

import okhttp3.Call

class CouponsModel(ctx: Context) : BaseModel(ctx) {

    interface CouponsListInterface {
        fun result(resp: MyCouponsData)
    }

    /**
     * Left null, successful coupon results are dropped silently.
     */
    var couponsListInterface: CouponsListInterface? = null

    /**
     * 获取优惠券
     */
    fun getCoupons() {
        // Shown first and dismissed in both callbacks, so failure and success each close it; a
        // failure reaches no listener.
        this.httpLoadingDialog?.show()
        OkhttpUtil.okHttpGet(HttpConstant.GET_COUPONS, object :
                CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: Exception) {
                httpLoadingDialog?.dismiss()
            }

            override fun onResponse(response: String) {
                httpLoadingDialog?.dismiss()
                // Only responses that checkBase rates as NET_SUCCESS are unpacked; any other
                // status just ends with the dialog closed.
                if (checkBase(response) == Constant.NET_SUCCESS) {
                    couponsListInterface?.result(
                        respToEntity(response, MyCouponsResp::class.java)
                            .data
                    )
                }
            }

        })
    }

    /**
     * 请求优惠券 bcode 接口，返回内容只写入日志
     */
    fun bcode(couponId: String) {
        val map = mapOf("couponId" to couponId)
        this.httpLoadingDialog?.show()
        OkhttpUtil.okHttpGet(HttpConstant.BCODE, map, object :
                CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: Exception) {
                httpLoadingDialog?.dismiss()
            }

            override fun onResponse(response: String) {
                httpLoadingDialog?.dismiss()
                Log.e("优惠券返回--->", response)
            }

        })
    }
}
