/*
 * Fetches orders for an integer type and passes the parsed MyOrderResp to orderInterface when
 * checkBase returns Constant.NET_SUCCESS. The loading dialog is shown before the GET and dismissed
 * in both callbacks.
 */
package com.syberex.xy_jc.view.model

import android.content.Context

import com.syberex.mykotlinstudy.http.HttpConstant
import com.syberex.xy_jc.base.BaseModel
import com.syberex.xy_jc.constant.Constant
import com.syberex.xy_jc.http.CallBackUtil
import com.syberex.xy_jc.http.OkhttpUtil
import com.syberex.xy_jc.http.entity.MyOrderResp

import okhttp3.Call

class OrderModel : BaseModel {
    var orderInterface: OrderInterface? = null

    constructor(ctx: Context) : super(ctx)

    //我的订单
    fun myOrder(type: Int) {
        // type is sent as its decimal string, so 2 becomes "2".
        var map = mapOf("type" to type.toString())
        httpLoadingDialog?.show()
        // The URL is HttpConstant.BASE_URL joined directly with /api/gift/order, so a trailing
        // slash on BASE_URL would give a double slash.
        OkhttpUtil.okHttpGet(HttpConstant.BASE_URL + "/api/gift/order", map, object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call?, e: Exception?) {
                // A failure only closes the dialog; orderInterface is not called.
                httpLoadingDialog?.dismiss()
            }

            override fun onResponse(response: String?) {
                httpLoadingDialog?.dismiss()
                if (checkBase(response!!) == Constant.NET_SUCCESS) {
                    orderInterface?.result(respToEntity(response, MyOrderResp::class.java))
                }
            }

        })
    }

    interface OrderInterface {
        fun result(resp: MyOrderResp)
    }

}
