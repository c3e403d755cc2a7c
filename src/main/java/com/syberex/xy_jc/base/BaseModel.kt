/*
 * Base class for models tied to an Activity. It holds the context, a Gson parser and a loading
 * dialog, offers startActivity overloads, and reads the server's JSON envelope of code, msg and
 * data. checkBase is the central step: callers pass it a raw response, it shows messages or opens
 * the login screen for failing codes, and it returns the code. The caller then decides whether to
 * parse the body with respToEntity, as the re-login flow below does.
 */
package com.syberex.xy_jc.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.google.gson.Gson
import com.mirror.common.commondialog.httploadingdialog.HttpLoadingDialog
import com.syberex.mykotlinstudy.http.HttpConstant
import com.syberex.mykotlinstudy.utils.SpHelper
import com.syberex.xy_jc.constant.Constant
import com.syberex.xy_jc.http.CallBackUtil
import com.syberex.xy_jc.http.OkhttpUtil
import com.syberex.xy_jc.http.entity.UserLoginResp
import com.syberex.xy_jc.utils.BaseToast
import com.syberex.xy_jc.view.LoginActivity

import okhttp3.Call

import org.json.JSONObject

open class BaseModel constructor(ctx: Context){
    val gson= Gson()
    var mContext:Context?

    var activity: Activity?
    var httpLoadingDialog: HttpLoadingDialog?
    init {
       this.mContext=ctx
        // The context must be an Activity; any other Context makes this cast fail when the model
        // is built.
        this.activity=ctx as Activity
        httpLoadingDialog= HttpLoadingDialog(ctx)
        httpLoadingDialog!!.dialogMessage="加载中..."
    }
    /**
     * A requestCode of 0 means no result is expected, so the plain context start is used; any
     * other value goes through startActivityForResult, which means 0 cannot serve as a real
     * request code here.
     */
    fun startActivity(clazz:Class<*>,extras: Bundle?,requestCode:Int) {
        val intent = Intent(mContext, clazz)
            extras?.let {
                intent.putExtras(extras)
            }
        if(requestCode==0)
        {
            mContext!!.startActivity(intent)
        }
        else
        {
            activity!!.startActivityForResult(intent, requestCode)
        }
    }
    fun startActivity(clazz:Class<*>):Unit
    {
        startActivity(clazz,null,0)
    }
    fun startActivity(clazz:Class<*>,extras: Bundle):Unit{startActivity(clazz,extras,0)}
    fun startActivity(clazz:Class<*>,requestCode:Int):Unit{
        startActivity(clazz,null,requestCode)
    }

    /**
     * Throws JSONException if resp is not a JSON object, and a missing code reads as 0. Code 203
     * opens LoginActivity with ACTIVITY_TYPE set to "BASE"; 500 and all other unmatched codes
     * toast msg. Callers compare the returned code with Constant.NET_SUCCESS.
     */
    fun checkBase(resp:String):Int
    {
        val json=JSONObject(resp)
        var retCode:Int= json.optInt("code")
        val msg=json.optString("msg")
        val data=json.optString("data")
        when(retCode)
        {
            Constant.NET_SUCCESS->
                if(data==null)
                {
                    showMessage("未找到更多信息！")
                    retCode=600
                }
            203->{
                var bundle= Bundle()
                bundle.putString(Constant.ACTIVITY_TYPE,"BASE")
                startActivity(LoginActivity::class.java,bundle)
            }
            500->BaseToast.showToast(this.activity,msg)
            else->BaseToast.showToast(this.activity,msg)
        }
        return retCode
    }
    /**
     * Expects a JSON string and toasts only its msg field.
     */
    fun showMessage(resp:String)
    {
        val json=JSONObject(resp)
        val msg=json.optString("msg")
        BaseToast.showToast(this.activity,msg)
    }
    fun <T> respToEntity(json:String,classOfT:Class<T>):T
    {
        return gson.fromJson(json, classOfT)
    }

    /**
     * token 失效后调用登录
     */
    public fun tokenFaildNeedlogin(mobile:String,password:String)
    {
        httpLoadingDialog?.show()
        // Both callbacks dismiss the dialog, so it closes whether the request fails or returns.
        OkhttpUtil.okHttpPost(HttpConstant.LOGIN,
                mapOf("telephone" to mobile,"password" to password),
                object :CallBackUtil.CallBackString() {
                    override fun onFailure(call: Call, e: Exception) {
                        httpLoadingDialog?.dismiss()
                    }

                    override fun onResponse(response: String) {
                        httpLoadingDialog?.dismiss()
                        // Only a success code leads to parsing, and the token comes from the data
                        // field of UserLoginResp; checkBase has already handled any failing code.
                        if(checkBase(response)== Constant.NET_SUCCESS )
                        {
                            val loginResp=respToEntity(response,UserLoginResp::class.java)
                            SpHelper.saveToken(loginResp.data)
                        }
                    }
                })
    }
}
