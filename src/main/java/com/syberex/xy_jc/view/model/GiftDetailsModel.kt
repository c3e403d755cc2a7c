/*
 * Backs a gift screen with three requests: gift details and the saved delivery address by GET, and
 * a gift exchange by POST. Each request shows BaseModel's loading dialog, closes it in both
 * callbacks, and reports through its own listener field only when checkBase returns NET_SUCCESS,
 * so a caller sets the listeners it needs before calling. Failures reach no listener.
 */
package com.syberex.xy_jc.view.model

import android.content.Context

import com.syberex.mykotlinstudy.http.HttpConstant
import com.syberex.xy_jc.base.BaseModel
import com.syberex.xy_jc.constant.Constant
import com.syberex.xy_jc.http.CallBackUtil
import com.syberex.xy_jc.http.OkhttpUtil
import com.syberex.xy_jc.http.entity.AddDetaislResp
import com.syberex.xy_jc.http.entity.GiftDetailsFDetails

import okhttp3.Call

//礼品详情模型
class GiftDetailsModel(ctx: Context) : BaseModel(ctx) {
    interface GiftDetailsInterface {
        fun result(resp: GiftDetailsFDetails)
    }

    var giftDetailsInterface: GiftDetailsInterface? = null

    interface GiftAddrInterface {
        fun result(resp: AddDetaislResp)
    }

    var giftAddrInterface: GiftAddrInterface? = null

    interface ExChangeGiftInterface {
        fun result()
    }

    /**
     * Its result carries no data: the callback only signals that the exchange request came back as
     * a success.
     */
    var exchangeGiftInterface: ExChangeGiftInterface? = null

    /**
     * 礼品详情数据
     */
    fun giftDetail(giftId: String) {
        // The whole converted response goes to the listener; no data field is taken from it.
        val map = mapOf("giftId" to giftId)
        this.httpLoadingDialog?.show()
        OkhttpUtil.okHttpGet(HttpConstant.GIFT_DETAIL, map, object :
                CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: Exception) {
                httpLoadingDialog?.dismiss()
            }

            override fun onResponse(response: String) {
                httpLoadingDialog?.dismiss()
                if (checkBase(response) == Constant.NET_SUCCESS) {
                    giftDetailsInterface?.result(
                        respToEntity(response, GiftDetailsFDetails::class.java))
                }
            }
        })
    }

    /**
     * 获取收货地址
     */
    fun getGiftAddr() {
        this.httpLoadingDialog?.show()
        OkhttpUtil.okHttpGet(HttpConstant.GET_GIFT_ADDR, object :
                CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: Exception) {
                httpLoadingDialog?.dismiss()
            }

            override fun onResponse(response: String) {
                httpLoadingDialog?.dismiss()
                if (checkBase(response) == Constant.NET_SUCCESS) {
                    // Same gate as giftDetail: anything other than NET_SUCCESS closes the dialog
                    // and delivers nothing.
                    giftAddrInterface?.result(
                        respToEntity(response, AddDetaislResp::class.java))
                }
            }
        })
    }

    /**
     * 兑换礼品
     */
    fun exchange(
        giftId: String, num: String, contract: String,
        phone: String, address: String
    ) {
        // All five values are strings and are not checked here, so blank or non-numeric input is
        // passed to okHttpPost unchanged.
        val map = mapOf(
            "giftId" to giftId, "num" to num, "contract" to contract,
            "phone" to phone, "address" to address
        )
        this.httpLoadingDialog?.show()
        OkhttpUtil.okHttpPost(HttpConstant.EXCHANGE, map, object :
                CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: Exception) {
                httpLoadingDialog?.dismiss()
            }

            override fun onResponse(response: String) {
                httpLoadingDialog?.dismiss()
                if (checkBase(response) == Constant.NET_SUCCESS) {
                    // Reached only on NET_SUCCESS; a failed request or other status gives the
                    // caller no signal at all.
                    exchangeGiftInterface?.result()
                }
            }
        })
    }
}
