/*
 * Points and sign-in requests: each method shows the optional loading dialog, sends a GET with no
 * parameters, dismisses the dialog in both callbacks, and on a success code from checkBase passes
 * the result to its own listener property. The dialog and the listeners are accessed with ?., so
 * when one is null that step is skipped instead of throwing. The four requests are independent and
 * can be made in any order.
 */
package com.syberex.xy_jc.view.model

import android.content.Context

import com.syberex.mykotlinstudy.http.HttpConstant
import com.syberex.xy_jc.base.BaseModel
import com.syberex.xy_jc.constant.Constant
import com.syberex.xy_jc.http.CallBackUtil
import com.syberex.xy_jc.http.OkhttpUtil
import com.syberex.xy_jc.http.entity.GiftListResp
import com.syberex.xy_jc.http.entity.IntegralRecResp
import com.syberex.xy_jc.http.entity.SignRecData
import com.syberex.xy_jc.http.entity.SignRecResp

import okhttp3.Call

import org.json.JSONObject

/**
 * Des:积分
 */
class IntegralModel(ctx: Context) : BaseModel(ctx) {

    /**
     * signRecInterface receives scoreRec results as IntegralRecResp, and signInRecInterface
     * receives signInRec results as SignRecData, so the property names do not pair with the
     * methods by prefix.
     */
    var giftInterface: GiftInterface? = null
    var signInterface: SignInterface? = null
    var signInRecInterface: SignInRecInterface? = null
    var signRecInterface: SignRecInterface? = null

    interface SignInterface {
        fun result(score: String);
    }

    interface SignRecInterface {
        fun result(resp: IntegralRecResp);
    }


    interface SignInRecInterface {
        fun result(resp: SignRecData);
    }

    interface GiftInterface {
        fun result(result: GiftListResp);
    }

    fun giftList() {
        httpLoadingDialog?.show()
        OkhttpUtil.okHttpGet(HttpConstant.GIFT_LIST, object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: Exception) {
                httpLoadingDialog?.dismiss()
            }

            override fun onResponse(response: String) {
                httpLoadingDialog?.dismiss()
                if (checkBase(response) == Constant.NET_SUCCESS) {
                    // The whole GiftListResp is delivered, not just its data.
                    giftInterface?.result(respToEntity(response, GiftListResp::class.java))
                }
            }
        })
    }

    fun signInRec() {
        httpLoadingDialog?.show()
        OkhttpUtil.okHttpGet(HttpConstant.SIGN_IN_REC, object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: Exception) {
                httpLoadingDialog?.dismiss()
            }

            override fun onResponse(response: String) {
                httpLoadingDialog?.dismiss()
                if (checkBase(response) == Constant.NET_SUCCESS) {
                    // If the code is a success but data is null, the raw response goes to
                    // showMessage instead of the listener. Otherwise only the data part of
                    // SignRecResp is delivered.
                    if (respToEntity(
                            response,
                            SignRecResp::class.java
                        ).data == null
                    ) {
                        showMessage(response)
                    } else {
                        signInRecInterface?.result(
                            respToEntity(
                                response,
                                SignRecResp::class.java
                            ).data
                        )
                    }
                }
            }
        })
    }

    fun userSign() {
        httpLoadingDialog?.show()
        OkhttpUtil.okHttpGet(HttpConstant.USER_SIGN, object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: Exception) {
                httpLoadingDialog?.dismiss()
            }

            override fun onResponse(response: String) {
                httpLoadingDialog?.dismiss()
                if (checkBase(response) == Constant.NET_SUCCESS) {
                    // The data field is read as text whatever its JSON type. For example, a
                    // numeric data of 5 reaches signInterface as "5".
                    val score = JSONObject(response).optString("data")
                    signInterface?.result(score)
                }
            }
        })
    }


    /**
     * 积分记录
     */
    fun scoreRec() {
        httpLoadingDialog?.show()
        OkhttpUtil.okHttpGet(HttpConstant.SCORE_REC, object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: Exception) {
                httpLoadingDialog?.dismiss()
            }

            override fun onResponse(response: String) {
                httpLoadingDialog?.dismiss()
                if (checkBase(response) == Constant.NET_SUCCESS) {
                    // scoreRec hands the full IntegralRecResp to signRecInterface.
                    signRecInterface?.result(respToEntity(response, IntegralRecResp::class.java))
                }
            }
        })
    }


}
