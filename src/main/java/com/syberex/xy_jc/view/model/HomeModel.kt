/*
 * Home-screen data requests: each public method sends one GET through OkhttpUtil and, on a success
 * code, parses the body with respToEntity and hands it to the listener property that matches that
 * request. Results arrive only through these listener fields, so a caller assigns the listener it
 * needs and then calls the request method. mainInfo and clientsByCatalog also show the BaseModel
 * loading dialog before sending and dismiss it in both callbacks. The requests share no state
 * besides the dialog and may be called in any order.
 */
package com.syberex.xy_jc.view.model

import android.content.Context

import com.syberex.mykotlinstudy.http.HttpConstant
import com.syberex.mykotlinstudy.utils.SpHelper
import com.syberex.xy_jc.base.BaseModel
import com.syberex.xy_jc.constant.Constant
import com.syberex.xy_jc.http.CallBackUtil
import com.syberex.xy_jc.http.OkhttpUtil
import com.syberex.xy_jc.http.entity.CatalogsResp
import com.syberex.xy_jc.http.entity.ClientsByCatalogResp
import com.syberex.xy_jc.http.entity.CollectListResp
import com.syberex.xy_jc.http.entity.MainInfoResp
import com.syberex.xy_jc.http.entity.RecommendResp

import okhttp3.Call

import org.json.JSONObject

class HomeModel(ctx: Context) : BaseModel(ctx) {

    /**
     * Each listener is read when its response arrives, not when the request starts. If the
     * listener is null, the ?. call skips both the listener and the respToEntity argument, so
     * nothing is parsed.
     */
    var mainInfoInterface: MainInfoInterface? = null
    var catalogsInterface: CatalogsInterface? = null
    var recommendInterface: RecommendInterface? = null
    var myCollectInterface: MyCollectInterface? = null
    var clientsByCatalogInterface: ClientsByCatalogInterface? = null

    /**
     * Takes no query parameters. On a success code, catalogsInterface receives the whole
     * CatalogsResp rather than only its data.
     */
    fun catalogs() {
        OkhttpUtil.okHttpGet(HttpConstant.HOME_CATALOGS, object : CallBackUtil.CallBackString() {

            override fun onFailure(call: Call, e: Exception) {

            }

            override fun onResponse(response: String) {
                if (checkBase(response) == Constant.NET_SUCCESS) {
                    catalogsInterface?.result(respToEntity(response, CatalogsResp::class.java))
                }
            }

        })
    }


    /**
     * districtCode is the only query parameter. After the listener gets the whole RecommendResp,
     * the raw response text also goes to showMessage; both happen only when checkBase returns
     * NET_SUCCESS.
     */
    fun recommend(districtCode: String) {
        OkhttpUtil.okHttpGet(
            HttpConstant.RECOMMEND,
            mapOf("districtCode" to districtCode),
            object : CallBackUtil.CallBackString() {

                override fun onFailure(call: Call, e: Exception) {
                }

                override fun onResponse(response: String) {
                    if (checkBase(response) == Constant.NET_SUCCESS) {
                        recommendInterface?.result(
                            respToEntity(
                                response,
                                RecommendResp::class.java
                            )
                        )
                        showMessage(
                            response
                        )
                    }

                }

            })
    }

    fun mainInfo(longitude: String, latitude: String, districtCode: String) {
        // The !! means httpLoadingDialog must already be set when this is called. Each callback
        // dismisses it first, so it closes on failure as well as on any response.
        httpLoadingDialog!!.show()
        OkhttpUtil.okHttpGet(HttpConstant.MAININFO, mapOf("longitude" to longitude, "latitude" to latitude, "districtCode" to districtCode), object : CallBackUtil.CallBackString() {

            override fun onFailure(call: Call, e: Exception) {
                httpLoadingDialog!!.dismiss()
            }

            override fun onResponse(response: String) {
                httpLoadingDialog!!.dismiss()
                // The top-level code is read here with optInt instead of checkBase. Only the data
                // part of MainInfoResp goes to the listener.
                val jsonObject = JSONObject(response)
                val code = jsonObject.optInt("code")
                if (code == Constant.NET_SUCCESS) {
                    mainInfoInterface?.result(
                        respToEntity(
                            response,
                            MainInfoResp::class.java
                        ).data
                    )
                }
            }

        })
    }

    interface MainInfoInterface {
        fun result(mainInfoData: MainInfoResp.MainInfoData);
    }

    interface CatalogsInterface {
        fun result(catalogsResp: CatalogsResp);
    }

    interface RecommendInterface {
        fun result(recommendResp: RecommendResp);
    }

    /**
     * Only longitude and latitude go to the server. type stays local and only picks the listener
     * method: 0 calls collectShop and 1 calls collectGoods. With type 2, the request still runs
     * but nothing is delivered.
     */
    fun getCollections(type: Int, longitude: String, latitude: String) {
        OkhttpUtil.okHttpGet(HttpConstant.GET_COLLECTIONS, mapOf("longitude" to longitude, "latitude" to latitude), object : CallBackUtil.CallBackString() {

            override fun onFailure(call: Call, e: Exception) {
            }

            override fun onResponse(response: String) {
                if (checkBase(response) == Constant.NET_SUCCESS) {
                    myCollectInterface?.let {
                        if (type == 0) {
                            it.collectShop(respToEntity(response, CollectListResp::class.java))
                        } else if (type == 1) {
                            it.collectGoods(respToEntity(response, CollectListResp::class.java))
                        }
                    }
                }
            }

        })
    }


    interface MyCollectInterface {
        fun collectShop(resp: CollectListResp)
        fun collectGoods(resp: CollectListResp)
    }


    fun clientsByCatalog(catalogId: String, districtCode: String) {
        httpLoadingDialog!!.show()
        // The stored coordinates from SpHelper are added to the query next to catalogId and
        // districtCode. Both getters must return non-null, because !! throws before okHttpGet
        // runs.
        OkhttpUtil.okHttpGet(HttpConstant.CLIENTS_BY_CATALOG, mapOf("catalogId" to catalogId, "districtCode" to districtCode, "longitude" to SpHelper.getLongitude()!!, "latitude" to SpHelper.getLatitude()!!), object : CallBackUtil.CallBackString() {

            override fun onFailure(call: Call, e: Exception) {
                httpLoadingDialog!!.dismiss()
            }

            override fun onResponse(response: String) {
                httpLoadingDialog!!.dismiss()
                if (checkBase(response) == Constant.NET_SUCCESS) {
                    // The listener is called only when data is non-null and non-empty. For
                    // example, a success response with an empty data list closes the dialog and
                    // makes no callback.
                    if (respToEntity(
                            response,
                            ClientsByCatalogResp::class.java
                        ).data != null && !respToEntity(
                            response,
                            ClientsByCatalogResp::class.java
                        ).data.isEmpty()
                    ) {
                        clientsByCatalogInterface?.result(
                            respToEntity(
                                response,
                                ClientsByCatalogResp::class.java
                            )
                        )
                    }
                }
            }

        })
    }

    interface ClientsByCatalogInterface {
        fun result(data: ClientsByCatalogResp);
    }


}
