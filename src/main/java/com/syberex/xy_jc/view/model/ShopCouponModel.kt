/*
 * Fetches a client's coupons with GET requests and hands them to listeners as parsed response
 * objects. getPersonCoupon sends the client id and a used flag, and getClientCoupon sends only the
 * client id. Each call shows the loading dialog and dismisses it on either outcome. A response
 * whose checkBase equals Constant.NET_SUCCESS is converted by respToEntity into the given class
 * and passed to that method's listener; failures and other results reach no listener.
 */
package com.syberex.xy_jc.view.model

import android.content.Context

import com.syberex.mykotlinstudy.http.HttpConstant
import com.syberex.xy_jc.base.BaseModel
import com.syberex.xy_jc.constant.Constant
import com.syberex.xy_jc.http.CallBackUtil
import com.syberex.xy_jc.http.OkhttpUtil
import com.syberex.xy_jc.http.entity.ClientCouponResp
import com.syberex.xy_jc.http.entity.PersonCouponResp

import okhttp3.Call

class ShopCouponModel(ctx: Context) : BaseModel(ctx) {
    fun getPersonCoupon(clientId: String, isUsed: Boolean) {
        httpLoadingDialog?.show()
        // isUsed is sent as its string form, so true goes out as "true" and false as "false".
        OkhttpUtil.okHttpGet(
            HttpConstant.GET_PERSON_COUPON, mapOf(
                "clientId" to clientId,
                "isUsed" to isUsed.toString()
            ), object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    httpLoadingDialog?.dismiss()
                }

                override fun onResponse(response: String) {
                    httpLoadingDialog?.dismiss()
                    if (checkBase(response) == Constant.NET_SUCCESS) {
                        // The raw response text goes to respToEntity with PersonCouponResp, so the
                        // listener receives a typed object.
                        personCouponInterface?.result(respToEntity(response, PersonCouponResp::class.java))
                    }
                }
            }
        )
    }

    interface PersonCouponInterface {
        fun result(resp: PersonCouponResp)
    }

    /**
     * When this is null a successful result is parsed by nothing and lost. The value is read at
     * reply time.
     */
    var personCouponInterface: PersonCouponInterface? = null

    fun getClientCoupon(clientId: String) {
        httpLoadingDialog?.show()
        OkhttpUtil.okHttpGet(HttpConstant.GET_CLIENT_COUPON, mapOf("clientId" to clientId),
            object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    httpLoadingDialog?.dismiss()
                }

                override fun onResponse(response: String) {
                    httpLoadingDialog?.dismiss()
                    if (checkBase(response) == Constant.NET_SUCCESS) {
                        // Same conversion as the person query, but into ClientCouponResp.
                        clientCouponInterface?.result(respToEntity(response, ClientCouponResp::class.java))
                    }
                }
            })
    }

    interface ClientCouponInterface {
        fun result(resp: ClientCouponResp)
    }

    var clientCouponInterface: ClientCouponInterface? = null
}
