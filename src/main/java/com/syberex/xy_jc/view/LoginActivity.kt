/*
 * Login screen that signs a user in either as a regular user or as a store manager, or starts a
 * WeChat authorisation. The loginType field picks which LoginModel call the login button makes and
 * what the result callback does. It is set by the two choice rows or restored from SpHelper. On
 * success the callback stores token, type, mobile and password, so the next launch can prefill the
 * form. WeChat results arrive through a ShareSDK listener and are posted as JSON to the Handler,
 * which opens WxEmpowerActivity.
 */
package com.syberex.xy_jc.view

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import com.syberex.mykotlinstudy.utils.SpHelper
import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseActivity
import com.syberex.xy_jc.constant.Constant
import com.syberex.xy_jc.http.entity.UserLoginResp
import com.syberex.xy_jc.utils.ActivityCollector
import com.syberex.xy_jc.utils.JsonUtils
import com.syberex.xy_jc.view.model.LoginModel
import com.syberex.xy_jc.view.model.UserModel

import java.util.HashMap

class LoginActivity : BaseActivity(),View.OnClickListener {

    /**
     * Both models are lazy, so they are built on first use with this activity as their argument.
     */
    private val loginModel by lazy { LoginModel(this) }
    private val userModel by lazy { UserModel(this) }

    // 0: regular user login, 1: store manager login
    private var loginType = 0

    private var userJson = ""
    /**
     * Created with no looper argument, so it is bound to the looper of the thread that builds the
     * activity. Its handleMessage therefore runs there, whichever thread the ShareSDK listener
     * posts from.
     */
    private var handler: Handler = object :Handler(){
        override fun handleMessage(msg: Message?) {
            if (msg!=null){
                // Only what 0, the completed authorisation, is acted on. The what 1 messages from
                // cancel and error are received and dropped.
                if (msg.what==0){
                    userJson = msg.obj as String
                    val bundle = Bundle()
                    bundle.putString(Constant.USER_IF,userJson)
                    startActivity(WxEmpowerActivity::class.java,bundle)
                }
            } else throw NullPointerException()
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_login
    }

    override fun initData() {
        initWhiteBar(true)
        // The listener must be set before any login call, since LoginModel reports results through
        // it.
        loginModel.loginInterface = (object :LoginModel.LoginInterface{
            override fun result(userLoginResp: UserLoginResp) {
                // Both branches save the same four values. Type 0 then opens HomeActivity and
                // finishes this screen.
                if (loginType==0)
                {
                    SpHelper.saveToken(userLoginResp.data)
                    SpHelper.saveLoginType(loginType)
                    SpHelper.saveMobile(getEditText(findViewById(R.id.et_user)))
                    SpHelper.savePsd(getEditText(findViewById(R.id.et_psd)))
                    startActivity(HomeActivity::class.java)
                    finish()
                }else if (loginType==1){
                    SpHelper.saveToken(userLoginResp.data)
                    SpHelper.saveLoginType(loginType)
                    SpHelper.saveMobile(getEditText(findViewById(R.id.et_user)))
                    SpHelper.savePsd(getEditText(findViewById(R.id.et_psd)))
                    ActivityCollector.finishAll()
                    startActivity(ShopCouponActivity::class.java)
                }
            }
        })
        // The !! assumes SpHelper returns non-null strings. Prefill happens only when both the
        // saved mobile and the saved password are non-empty.
        if (SpHelper.getMobile()!!.isNotEmpty() && SpHelper.getPsd()!!.isNotEmpty()){
            findViewById<EditText>(R.id.et_user).setText(SpHelper.getMobile())
            findViewById<EditText>(R.id.et_psd).setText(SpHelper.getPsd())
            // Restoring the saved type makes the login button use the same endpoint as the
            // previous successful login.
            loginType = SpHelper.getLoginType()!!
            setNomal(loginType)
        }
    }

    override fun initEvent() {
        findViewById<LinearLayout>(R.id.ly_wx_login).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_login).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_register).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ly_ptyh).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ly_sjyh).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_forget_psd).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ly_wx_login->{
                wxLogin()
            }
            // Account is checked before password, so with both fields empty only the account toast
            // shows.
            R.id.rl_login->{
                if (isEmpty(findViewById(R.id.et_user))){
                    showToast("请输入账号")
                    return
                }
                if (isEmpty(findViewById(R.id.et_psd))){
                    showToast("请输入密码")
                    return
                }
                // Any loginType other than 0 or 1 makes the button do nothing.
                when(loginType){
                    0->{
                        loginModel.login(getEditText(findViewById(R.id.et_user)),getEditText(findViewById(R.id.et_psd)))
                    }
                    1->{
                        loginModel.storeManagerLogin(getEditText(findViewById(R.id.et_user)),getEditText(findViewById(R.id.et_psd)))
                    }
                }
            }
            R.id.tv_register->{
                startActivity(RegisterActivity::class.java)
            }
            R.id.ly_ptyh->{
                loginType = 0
                setNomal(loginType)
            }
            R.id.ly_sjyh->{
                loginType = 1
                setNomal(loginType)
            }
            R.id.tv_forget_psd->{
                startActivity(ForgetPsdActivity::class.java)
            }
        }
    }

    /**
     * Both icons are first reset to the unselected image, then only the one matching type is
     * marked. Any other value leaves both unselected.
     */
    fun setNomal(type:Int){
        findViewById<ImageView>(R.id.iv_ptyh).setImageResource(R.mipmap.icon_choose_login_n)
        findViewById<ImageView>(R.id.iv_sjyh).setImageResource(R.mipmap.icon_choose_login_n)
        when(type){
            0->{
                findViewById<ImageView>(R.id.iv_ptyh).setImageResource(R.mipmap.icon_choose_login_s)
            }
            1->{
                findViewById<ImageView>(R.id.iv_sjyh).setImageResource(R.mipmap.icon_choose_login_s)
            }
        }
    }

    /**
     * The listener is attached before showUser is called, because the request started by showUser
     * reports its outcome through that listener.
     */
    fun wxLogin(){
        val platform: Platform = ShareSDK.getPlatform(Wechat.NAME)
        ShareSDK.setActivity(this);
        platform.setPlatformActionListener(object :PlatformActionListener{
            override fun onComplete(platform: Platform?, action: Int, data: HashMap<String, Any>?) {
                // A null data map on completion throws instead of posting a message.
                if (data!=null){
                    val message = Message()
                    message.what = 0
                    message.obj = JsonUtils.toJSONString(data)
                    handler.sendMessage(message)
                } else throw NullPointerException()
            }

            // Cancel and error both post what 1, which the Handler ignores.
            override fun onCancel(platform: Platform?, action: Int) {
                val message = Message()
                message.what = 1
                message.obj = "授权成功"
                handler.sendMessage(message)
            }

            override fun onError(platform: Platform?, action: Int, t: Throwable?) {
                val message = Message()
                message.what = 1
                message.obj = "授权错误"
                handler.sendMessage(message)
            }

        })
        platform.showUser(null)
    }
}
