/*
 * Loads one product's details by productId and passes them to goodsDetailsInterface once checkBase
 * reports NET_SUCCESS, keeping BaseModel's loading dialog up only while the request is pending.
 */
package com.syberex.xy_jc.view.model

import android.content.Context

import com.syberex.mykotlinstudy.http.HttpConstant
import com.syberex.xy_jc.base.BaseModel
import com.syberex.xy_jc.constant.Constant
import com.syberex.xy_jc.http.CallBackUtil
import com.syberex.xy_jc.http.OkhttpUtil
import com.syberex.xy_jc.http.entity.ProductDetailsData
import com.syberex.xy_jc.http.entity.ProductDetailsResp

import okhttp3.Call

class GoodsDetailsModel(ctx: Context) : BaseModel(ctx) {

    interface GoodsDetailsInterface {
        fun result(resp: ProductDetailsData)
    }

    var goodsDetailsInterface: GoodsDetailsInterface? = null

    fun goodsDetail(productId: String) {
        val map = mapOf("productId" to productId)
        // Dismissed in onFailure and onResponse alike, so the dialog closes whatever the outcome.
        this.httpLoadingDialog?.show()
        OkhttpUtil.okHttpGet(HttpConstant.GET_PRODUCT_DETAIL, map, object :
                CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: Exception) {
                httpLoadingDialog?.dismiss()
            }

            override fun onResponse(response: String) {
                httpLoadingDialog?.dismiss()
                if (checkBase(response) == Constant.NET_SUCCESS) {
                    // Only the data field of the converted ProductDetailsResp reaches the
                    // listener; the wrapper around it is dropped.
                    goodsDetailsInterface?.result(
                        respToEntity(response, ProductDetailsResp::class.java).data
                    )
                }
            }

        })
    }
}
