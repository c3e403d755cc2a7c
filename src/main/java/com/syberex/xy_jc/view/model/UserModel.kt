/*
 * Wraps the user-related HTTP calls: fetching user info and client base data, changing the
 * nickname or avatar, and uploading a picture. Each method sends an asynchronous request through
 * OkhttpUtil. When checkBase maps the response to Constant.NET_SUCCESS, the method parses it with
 * respToEntity and hands the result to whichever listener field the caller assigned. A listener
 * must be set before the response arrives, or the result is dropped. The change and upload methods
 * show the inherited httpLoadingDialog before sending and dismiss it on both success and failure.
 */
package com.syberex.xy_jc.view.model

import android.content.Context
import android.util.Log

import com.syberex.mykotlinstudy.http.HttpConstant
import com.syberex.xy_jc.base.BaseModel
import com.syberex.xy_jc.constant.Constant
import com.syberex.xy_jc.http.CallBackUtil
import com.syberex.xy_jc.http.OkhttpUtil
import com.syberex.xy_jc.http.entity.ClientBaseResp
import com.syberex.xy_jc.http.entity.UpLoadPicData
import com.syberex.xy_jc.http.entity.UpLoadPicResp
import com.syberex.xy_jc.http.entity.UserInfoData
import com.syberex.xy_jc.http.entity.UserInfoResp

import java.io.File

import okhttp3.Call

class UserModel(ctx: Context) : BaseModel(ctx) {

    /**
     * Receives only the data part of the parsed UserInfoResp from userInfo(); if it is null, the
     * result is discarded.
     */
    var userInfoInterface:UserInfoInterface?=null
    /**
     * Shared by changeUserName and changeHeadPic, each of which reports through its own method.
     */
    var changeInterface:ChangeInterface?=null
    /**
     * Receives the parsed upload data from upLoadPic.
     */
    var upLoadPicInterface:UpLoadPicInterface?=null
    /**
     * Receives the whole ClientBaseResp from getClientBase, not just a data field.
     */
    var clientInfoInterface:ClientInfoInterface?=null

    /**
     * Runs without the loading dialog; a failed request or a non-success checkBase result ends
     * with no callback at all.
     */
    fun userInfo() {
        OkhttpUtil.okHttpGet(HttpConstant.USER_INFO, object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: Exception) {
            }

            override fun onResponse(response: String) {
                when (checkBase(response)) {
                    Constant.NET_SUCCESS -> {
                        userInfoInterface?.result(respToEntity(response, UserInfoResp::class.java).data)
                    }
                }
            }
        })
    }

    fun getClientBase(){
        OkhttpUtil.okHttpGet(HttpConstant.GET_CLIENT_BASE, object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: Exception) {
            }

            override fun onResponse(response: String) {
                when (checkBase(response)) {
                    Constant.NET_SUCCESS -> {
                        clientInfoInterface?.result(respToEntity(response, ClientBaseResp::class.java))
                    }
                }
            }
        })
    }

    /**
     * 修改昵称（与修改头像使用同一接口）
     */
    fun changeUserName(username:String){
        // The nickname goes under the key username; changeHeadPic calls the same endpoint with the
        // key avter instead.
        var map=mapOf(Pair("username", username))
        // Both callbacks below dismiss this dialog, so it closes whether the request succeeds or
        // fails.
        httpLoadingDialog?.show()
        OkhttpUtil.okHttpGet(HttpConstant.CHGAVTER, map,object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: Exception) {
                httpLoadingDialog?.dismiss()
            }

            override fun onResponse(response: String) {
                httpLoadingDialog?.dismiss()
                when (checkBase(response)) {
                    Constant.NET_SUCCESS -> {
                      changeInterface?.changeNickName()
                    }
                }
            }
        })
    }

    /**
     * 修改头像
     */
    fun changeHeadPic(avter:String){
        var map=mapOf(Pair("avter", avter))
        httpLoadingDialog?.show()
        OkhttpUtil.okHttpGet(HttpConstant.CHGAVTER, map,object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: Exception) {
                httpLoadingDialog?.dismiss()
            }

            override fun onResponse(response: String) {
                httpLoadingDialog?.dismiss()
                when (checkBase(response)) {
                    Constant.NET_SUCCESS -> {
                        changeInterface?.changeHeader()
                    }
                }
            }
        })
    }


    /**
     * 图片上传
     */
    fun upLoadPic(file: File) {
        // The empty map means no extra fields are sent alongside the file.
        var map = mapOf<String, String>()
        httpLoadingDialog?.show()
        OkhttpUtil.okHttpUploadFile(HttpConstant.UPLOAD,file, "file", "image",map,object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call?, e: Exception?) {
                httpLoadingDialog?.dismiss()
                Log.e("图片上传", "上传失败")
            }

            override fun onResponse(response: String?) {
                httpLoadingDialog?.dismiss()
                // Parses the response straight into UpLoadPicResp with no checkBase step and
                // passes its data on.
                upLoadPicInterface?.result(respToEntity(response!!, UpLoadPicResp::class.java).data)
            }
        })
    }

    interface UserInfoInterface {
        fun result(userInfoData: UserInfoData)
    }

    interface ChangeInterface {
        fun changeHeader()
        fun changeNickName()
    }

    interface UpLoadPicInterface {
        fun result(upLoadPicData: UpLoadPicData)
    }

    interface ClientInfoInterface {
        fun result(resp: ClientBaseResp)
    }
}
