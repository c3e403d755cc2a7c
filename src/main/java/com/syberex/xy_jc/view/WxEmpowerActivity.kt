/*
 * Handles the WeChat authorization step. It reads a JSON user profile from the intent, takes
 * unionid, nickname and avatar from it, and sends the unionid to LoginModel.check when the user
 * taps agree. If no account is bound, the callback forwards the same JSON to
 * BindingMobileActivity. Otherwise it closes LoginActivity, saves the returned token and opens
 * HomeActivity. The cancel controls just close this screen.
 */
package com.syberex.xy_jc.view

import android.os.Bundle

import com.syberex.mykotlinstudy.utils.SpHelper
import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseActivity
import com.syberex.xy_jc.constant.Constant
import com.syberex.xy_jc.http.entity.UserLoginResp
import com.syberex.xy_jc.utils.ActivityCollector
import com.syberex.xy_jc.view.model.LoginModel

import kotlinx.android.synthetic.main.activity_wx_empower.*

import org.json.JSONObject

/**
 *    desc   : 微信授权页面
 */
class WxEmpowerActivity: BaseActivity() {
    override fun layoutId(): Int {
        return R.layout.activity_wx_empower
    }
    private val loginModel: LoginModel by lazy {
        LoginModel(this)
    }
    private var jsonUser=""
    private var unionid = ""
    private  var nickName="" //用户昵称
    private var headimgurl = ""  //用户头像链接
    override fun initData() {
        jsonUser = getStringExtras(Constant.USER_IF)
        // JSONObject throws if the extra is not valid JSON, and optString gives an empty string
        // for any missing key.
        val jsonObject = JSONObject(jsonUser)
        unionid = jsonObject.optString("unionid")
        nickName = jsonObject.optString("nickName") //用户昵称
        headimgurl = jsonObject.optString("headimgurl")  //用户头像链接

        //检查是否注册
        loginModel.checkInterface = (object : LoginModel.CheckInterface{
            //未注册
            override fun notBund() {
                //跳转绑定手机页面
                val bundle = Bundle()
                // The raw JSON string is passed on unchanged, so the binding page receives the
                // same profile fields.
                bundle.putString(Constant.USER_IF, jsonUser)
                startActivity(BindingMobileActivity::class.java, bundle)
                finish()
            }

            //已注册
            override fun result(userLoginResp: UserLoginResp) {
                //进入系统，跳转到主页
                ActivityCollector.finishActivityclass(LoginActivity::class.java)
                // The token is stored before HomeActivity starts, so it is available when the home
                // screen opens.
                SpHelper.saveToken(userLoginResp.data)
                startActivity(HomeActivity::class.java)
                finish()
            }

        })
    }

    override fun initEvent() {
        tv_agree.setOnClickListener {
            // Each tap sends a new check, and the outcome arrives through the checkInterface set
            // in initData.
            loginModel.check(unionid)
        }
        tv_cancel.setOnClickListener {
            finish()
        }
        ly_cancel.setOnClickListener {
            finish()
        }
    }
}
