/*
 * Runs the shop details screen's network requests. Each public method builds a parameter map,
 * shows httpLoadingDialog, and sends a GET or POST through OkhttpUtil. Both the failure and the
 * response callback dismiss the dialog. A response whose checkBase result equals
 * Constant.NET_SUCCESS is passed to the matching nullable listener field, so the caller must set
 * that field before the reply arrives, or the result is dropped. Failures dismiss the dialog and
 * notify no listener.
 */
package com.syberex.xy_jc.view.model

import android.content.Context

import com.syberex.mykotlinstudy.http.HttpConstant
import com.syberex.mykotlinstudy.utils.SpHelper
import com.syberex.xy_jc.base.BaseModel
import com.syberex.xy_jc.constant.Constant
import com.syberex.xy_jc.http.CallBackUtil
import com.syberex.xy_jc.http.OkhttpUtil
import com.syberex.xy_jc.http.entity.ClassifyProductResp
import com.syberex.xy_jc.http.entity.ShopClassifyResp
import com.syberex.xy_jc.http.entity.ShopDetailsData
import com.syberex.xy_jc.http.entity.ShopDetailsResp

import okhttp3.Call

/**
 * Description: 商家详情页
 */
class ShopDetailsModel (ctx:Context):BaseModel (ctx){

    //获取C端商家信息
    fun getClient(clientId:String){

        // SpHelper's stored coordinates are forced with !!, so if either one is missing a
        // NullPointerException is thrown here, before the dialog is shown or any request is sent.
        var param = mapOf("clientId" to clientId,
                "longitude" to SpHelper.getLongitude()!!,
                "latitude" to SpHelper.getLatitude()!!)

        // The dialog is shown before the request is queued, and both callbacks dismiss it, so
        // failed and successful calls alike leave it closed.
        httpLoadingDialog?.show()

        OkhttpUtil.okHttpGet(HttpConstant.GET_CLIENT,param,object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: Exception) {
                httpLoadingDialog?.dismiss()
            }
            override fun onResponse(response: String) {
                httpLoadingDialog?.dismiss()
                // Only a response that checkBase reports as Constant.NET_SUCCESS reaches the
                // listener. Any other code returns without a callback.
                if(checkBase(response)==Constant.NET_SUCCESS){
                    // The body is parsed as ShopDetailsResp, and only its data field is delivered,
                    // not the outer response.
                    shopDetailsInterface?.result(respToEntity(response,ShopDetailsResp::class.java).data)
                }
            }
        })
    }

    /**
     * Receives the parsed shop details after a successful getClient call.
     */
    interface ShopDetailsInterface{
        fun result(shopDetailsData: ShopDetailsData)
    }
    /**
     * Listener for getClient. If it is null when the response arrives, the parsed details are
     * discarded.
     */
    var shopDetailsInterface:ShopDetailsInterface? = null


    //收藏
    fun saveCollection(uniqueId: String,type: String){

        val param = mapOf("uniqueId" to uniqueId,
                "type" to type)

        httpLoadingDialog?.show()

        // Uses POST, unlike the GET used by getClient, and the reply body is not parsed.
        OkhttpUtil.okHttpPost(HttpConstant.SAVE_COLLECTIONS,param,object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: Exception) {
                httpLoadingDialog?.dismiss()
            }
            override fun onResponse(response: String) {
                httpLoadingDialog?.dismiss()
                if(checkBase(response)==Constant.NET_SUCCESS){
                    // The listener gets back the type argument that was sent, not anything from
                    // the response. This lets one screen tell which kind of item was collected.
                    collectInterface?.result(type)
                }
            }
        })
    }
    interface CollectInterface{
        fun result(type: String)
    }
    /**
     * Listener for saveCollection. It stays null unless the caller assigns it.
     */
    var collectInterface:CollectInterface? = null


    //取消收藏
    fun cancelCollections(uniqueId: String,type: String){
        val param = mapOf("uniqueId" to uniqueId,
                "type" to type)

        httpLoadingDialog?.show()

        OkhttpUtil.okHttpPost(HttpConstant.CANCEL_COLLECTIONS,param,object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: Exception) {
                httpLoadingDialog?.dismiss()
            }
            override fun onResponse(response: String) {
                httpLoadingDialog?.dismiss()
                if(checkBase(response)==Constant.NET_SUCCESS){
                    // As in saveCollection, the type that was sent is echoed back. Success is the
                    // only signal that the collection was removed.
                    notCollectInterface?.result(type)
                }
            }
        })
    }
    interface NotCollectInterface{
        fun result(type: String)
    }
    /**
     * Listener for cancelCollections, kept separate from collectInterface so the screen can switch
     * state in the right direction.
     */
    var notCollectInterface:NotCollectInterface? = null


    //点赞
    fun userLikes(clientId:String){
        val param = mapOf("clientId" to clientId)

        httpLoadingDialog?.show()

        OkhttpUtil.okHttpPost(HttpConstant.USER_LIKES,param,object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: Exception) {
                httpLoadingDialog?.dismiss()
            }
            override fun onResponse(response: String) {
                httpLoadingDialog?.dismiss()
                if(checkBase(response)==Constant.NET_SUCCESS){
                    // Signals success only. Any like count or state in the response is not parsed.
                    likeInterface?.result()
                }
            }
        })
    }
    interface LikeInterface{
        fun result()
    }
    var likeInterface:LikeInterface? = null

    //领取优惠券
    fun saveCoupon(couponId:String){
        val param = mapOf("couponId" to couponId)

        httpLoadingDialog?.show()

        OkhttpUtil.okHttpPost(HttpConstant.SAVE_COUPON,param,object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: Exception) {
                httpLoadingDialog?.dismiss()
            }
            override fun onResponse(response: String) {
                httpLoadingDialog?.dismiss()
                if(checkBase(response)==Constant.NET_SUCCESS){
                    // No payload is passed. The caller learns only that the coupon request
                    // returned the success code.
                    saveCouponInterface?.result()
                }
            }
        })
    }
    interface SaveCouponInterface{
        fun result()
    }
    var saveCouponInterface:SaveCouponInterface? = null

    //获取商品
    fun getClientProduct(clientId:String){
        val param = mapOf("clientId" to clientId)

        httpLoadingDialog?.show()

        // Shows and dismisses the dialog like the other calls but has no listener field.
        OkhttpUtil.okHttpGet(HttpConstant.GET_CLIENT_PRODUCT,param,object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: Exception) {
                httpLoadingDialog?.dismiss()
            }
            override fun onResponse(response: String) {
                httpLoadingDialog?.dismiss()
                // The return value of checkBase is ignored, so the product response is never
                // parsed or handed on.
                checkBase(response)
            }
        })
    }

    //获取分类商品
    fun getClassifyProduct(clientId: String,classifyId: String){
        val param = mapOf("clientId" to clientId,
                "classifyId" to classifyId)

        httpLoadingDialog?.show()

        OkhttpUtil.okHttpGet(HttpConstant.GET_CLASSIFY_PRODUCT,param,object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: Exception) {
                httpLoadingDialog?.dismiss()
            }
            override fun onResponse(response: String) {
                httpLoadingDialog?.dismiss()
                if(checkBase(response)==Constant.NET_SUCCESS){
                    // Unlike getClient, the whole ClassifyProductResp is delivered rather than an
                    // inner data field.
                    classifyProductInterface?.result(respToEntity(response,ClassifyProductResp::class.java))
                }
            }
        })
    }

    interface ClassifyProductInterface{
        fun result(resp: ClassifyProductResp)
    }
    /**
     * Listener for getClassifyProduct. It must be set before the reply arrives or the product list
     * is lost.
     */
    var classifyProductInterface:ClassifyProductInterface? = null

    //获取商家商品类型
    fun getShopClassify(clientId: String){
        val param = mapOf("clientId" to clientId)

        httpLoadingDialog?.show()

        OkhttpUtil.okHttpGet(HttpConstant.GET_CLASSIFY,param,object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: Exception) {
                httpLoadingDialog?.dismiss()
            }
            override fun onResponse(response: String) {
                httpLoadingDialog?.dismiss()
                if(checkBase(response)==Constant.NET_SUCCESS){
                    // The full ShopClassifyResp is passed on, leaving the caller to read the
                    // category list from it.
                    shopClassifyInterface?.result(respToEntity(response,ShopClassifyResp::class.java))
                }
            }
        })
    }

    interface ShopClassifyInterface{
        fun result(resp:ShopClassifyResp)
    }
    /**
     * Listener for getShopClassify. If it is null, a successful category response is dropped
     * without notice.
     */
    var shopClassifyInterface:ShopClassifyInterface? = null

}
