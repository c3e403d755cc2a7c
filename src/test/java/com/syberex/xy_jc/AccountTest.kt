/*
 * Robolectric tests of the account screens: logging in as a normal user and as a manager,
 * registering, resetting a password, and logging in through the authorization screen and binding a
 * phone. They also cover logging out and the refusals of incomplete forms. Each test drives real
 * activities through the AppTestBase helpers and checks the toasts, the activities started and the
 * values kept by SpHelper. The private helpers bundle steps that several tests repeat: sending an
 * SMS code, picking an area, confirming a popup and passing the authorization screen.
 */
package com.syberex.xy_jc

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syberex.mykotlinstudy.utils.SpHelper
import com.syberex.xy_jc.view.BindingMobileActivity
import com.syberex.xy_jc.view.ForgetPsdActivity
import com.syberex.xy_jc.view.HomeActivity
import com.syberex.xy_jc.view.LoginActivity
import com.syberex.xy_jc.view.RegisterActivity
import com.syberex.xy_jc.view.ServiceAgreementActivity
import com.syberex.xy_jc.view.ShopCouponActivity
import com.syberex.xy_jc.view.WxEmpowerActivity
import com.syberex.xy_jc.view.fragment.HomeFragment
import com.syberex.xy_jc.view.model.LoginModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

class AccountTest : AppTestBase() {

    /** Types the phone, asks for the SMS code and reads it from the toast. */
    private fun sendCode(a: Activity, phone: String): String {
        type(a, R.id.et_mobile, phone)
        click(a, R.id.tv_send_code)
        // The code is whatever follows the first full-width colon in the toast.
        return toast()!!.substringAfter("：")
    }

    /**
     * Searches depth-first for a TextView whose text equals text exactly, and returns the first
     * match in child order, or null.
     */
    private fun find(v: View, text: String): View? = if (v is TextView && v.text == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).mapNotNull { find(g.getChildAt(it), text) }.firstOrNull() }

    /** Opens the area picker and confirms its first entries. */
    private fun pickArea(a: Activity, id: Int) {
        click(a, id)
        // The picker is the latest dialog. Its confirm button is found by its label and accepts
        // the entries the picker opens on.
        click(find(ShadowDialog.getLatestDialog().window!!.decorView, "确定")!!)
    }

    private fun sure() = click(shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tv_sure)!!)

    @Test
    fun logInAsShopperAndAsManager() {
        // The wrong password is refused first, and the same screen then logs in after only the
        // password is retyped.
        val login = login("13900000001", "654321")
        assertEquals("账号或密码错误", toast())
        type(login, R.id.et_psd, "123456")
        click(login, R.id.rl_login)
        assertEquals(HomeActivity::class.java.name, started())
        assertTrue(login.isFinishing)
        val home = open(HomeActivity::class.java)
        drain()
        click(home, R.id.ly_my) // userInfo, a member call, answers with the token sent
        assertEquals("13900000001", text(home, R.id.tv_mobile))
        // With a logged-in user, opening this tab starts no screen.
        assertEquals(null, started())
        SpHelper.saveToken("") // the re-login after an expired token stores a new one
        LoginModel(home).tokenFaildNeedlogin(SpHelper.getMobile()!!, SpHelper.getPsd()!!)
        // settle lets the re-login's answer arrive, and a non-empty token afterwards shows that it
        // was stored.
        settle()
        assertTrue(SpHelper.getToken()!!.isNotEmpty())

        // The manager account opens ShopCouponActivity instead of HomeActivity.
        val manager = login("13800000001", "123456", manager = true)
        assertEquals(ShopCouponActivity::class.java.name, started())
        assertTrue(manager.isFinishing)
        val again = open(LoginActivity::class.java) // saved phone, password and type
        assertEquals("13800000001", text(again, R.id.et_user))
        assertEquals("123456", text(again, R.id.et_psd))
        click(again, R.id.rl_login)
        assertEquals(ShopCouponActivity::class.java.name, started())
    }

    @Test
    fun register() {
        val login = open(LoginActivity::class.java)
        click(login, R.id.tv_register)
        val reg = follow()
        val code = sendCode(reg, "13700000001")
        // Right after sending, the button counts down from 59s. After 60 s of main-looper time it
        // shows its label again.
        assertEquals("59s", text(reg, R.id.tv_send_code))
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertEquals("获取验证码", text(reg, R.id.tv_send_code))
        type(reg, R.id.et_code, code)
        type(reg, R.id.et_psd, "abc123")
        type(reg, R.id.et_sure_psd, "abc123")
        type(reg, R.id.et_invite_code, "100001")
        pickArea(reg, R.id.rl_choose_city)
        assertTrue(text(reg, R.id.tv_address).isNotEmpty())
        click(reg, R.id.tv_fwtk)
        assertEquals(ServiceAgreementActivity::class.java.name, started())
        click(reg, R.id.tv_register)
        assertEquals(HomeActivity::class.java.name, started())
        // A finished registration closes both the register screen and the login screen.
        assertTrue(reg.isFinishing && login.isFinishing)
        login("13700000001", "abc123")
        assertEquals(HomeActivity::class.java.name, started())
    }

    @Test
    fun forgotPassword() {
        val forget = open(LoginActivity::class.java).let { click(it, R.id.tv_forget_psd); follow() }
        type(forget, R.id.et_code, sendCode(forget, "13900000001"))
        type(forget, R.id.et_psd, "newpsd")
        type(forget, R.id.et_sure_psd, "newpsd")
        click(forget, R.id.tv_commit)
        assertEquals("密码修改成功", toast())
        assertTrue(forget.isFinishing)
        // After the reset, the old password is refused and the new one works.
        login("13900000001", "123456")
        assertEquals("账号或密码错误", toast())
        login("13900000001", "newpsd")
        assertEquals(HomeActivity::class.java.name, started())
    }

    /**
     * Opens a login screen unless one is given, passes the authorization screen by agreeing, and
     * returns the login screen so the caller can check that it finishes.
     */
    private fun wxLogin(login: Activity = open(LoginActivity::class.java)): Activity {
        click(login, R.id.ly_wx_login)
        val empower = follow()
        assertEquals(WxEmpowerActivity::class.java, empower.javaClass)
        click(empower, R.id.tv_agree)
        return login
    }

    @Test
    fun weChatLogin() {
        // With this profile, agreeing leads to BindingMobileActivity, as asserted below.
        System.setProperty("xy_jc.wechat.user", """{"unionid":"wx_new","nickName":"Tom","headimgurl":""}""")
        val login = open(LoginActivity::class.java)
        click(login, R.id.ly_wx_login)
        click(follow(), R.id.tv_cancel) // declined, then tried again
        login.findViewById<View>(R.id.ly_wx_login)!!.run { performClick(); performClick() } // a double tap
        settle()
        // Each of the two quick taps shows up as a started WxEmpowerActivity.
        assertEquals(listOf(WxEmpowerActivity::class.java.name, WxEmpowerActivity::class.java.name), listOf(started(), started()))
        wxLogin(login)
        val bind = follow()
        assertEquals(BindingMobileActivity::class.java, bind.javaClass)
        type(bind, R.id.et_code, sendCode(bind, "13600000001"))
        type(bind, R.id.et_invite_code, "100001")
        pickArea(bind, R.id.rl_ssqy)
        click(bind, R.id.tv_binding)
        assertEquals(HomeActivity::class.java.name, started())
        assertTrue(login.isFinishing)
        // With the token cleared, the same profile now logs straight in to HomeActivity and stores
        // a new token, since its phone is bound.
        SpHelper.saveToken("")
        wxLogin()
        assertEquals(HomeActivity::class.java.name, started())
        assertTrue(SpHelper.getToken()!!.isNotEmpty())
    }

    @Test
    fun logOut() {
        login("13900000001", "123456")
        val home = open(HomeActivity::class.java)
        drain()
        click(home, R.id.ly_my)
        click(home, R.id.rl_login_out)
        sure()
        assertEquals("退出成功", toast())
        // Logging out empties both the token and the password.
        assertEquals("" to "", SpHelper.getToken() to SpHelper.getPsd())
        assertEquals(listOf(HomeFragment::class.java), shown(home))
        drain()
        click(home, R.id.ly_my)
        // Once logged out, the same tab sends the user to LoginActivity.
        assertEquals(LoginActivity::class.java.name, started())

        login("13800000001", "123456", manager = true)
        val shop = follow()
        drain()
        // The manager screen logs out from its title's right button, and afterwards the login type
        // is back to 0.
        click(shop, R.id.tv_title_right)
        sure()
        assertEquals(LoginActivity::class.java.name, started())
        assertTrue(shop.isFinishing)
        assertEquals(0, SpHelper.getLoginType())
    }

    @Test
    fun screensRefuseMissingFields() {
        val login = open(LoginActivity::class.java)
        click(login, R.id.rl_login)
        assertEquals("请输入账号", toast())
        type(login, R.id.et_user, "13900000001")
        click(login, R.id.rl_login)
        assertEquals("请输入密码", toast())

        /** Taps the button on the phone / code / password form, filling one field after each refusal. */
        fun refuses(a: Activity, button: Int, last: String) {
            // Each tap is refused with the next message, and then that field is filled. Phone,
            // code and password get "12". The confirmation gets "21", which brings the mismatch
            // message, and then gets "12" again. The sixth tap, with id 0, expects last and fills
            // nothing.
            for ((id, msg) in listOf(R.id.et_mobile to "请输入手机号码", R.id.et_code to "请输入验证码", R.id.et_psd to "请输入密码",
                    R.id.et_sure_psd to "请输入确认密码", R.id.et_sure_psd to "两次密码不一致！", 0 to last)) {
                click(a, button)
                assertEquals(msg, toast())
                if (id != 0) type(a, id, if (msg.contains("确认")) "21" else "12")
            }
        }
        // The register form still lacks a city, and the reset form was filled without a code ever
        // being sent.
        refuses(open(RegisterActivity::class.java), R.id.tv_register, "请选择城市")
        refuses(open(ForgetPsdActivity::class.java), R.id.tv_commit, "请先发送验证码")

        System.setProperty("xy_jc.wechat.user", """{"unionid":"wx_new","nickName":"Tom","headimgurl":""}""")
        wxLogin()
        val bind = follow()
        // The binding form asks for the phone, then the code, then for a code to have been sent.
        for ((id, msg) in listOf(R.id.et_mobile to "请输入手机号", R.id.et_code to "请输入验证码", 0 to "请先发送验证码")) {
            click(bind, R.id.tv_binding)
            assertEquals(msg, toast())
            if (id != 0) type(bind, id, "13600000001")
        }
        sendCode(bind, "13600000001")
        // Once a code is sent, the only field still missing is the area.
        click(bind, R.id.tv_binding)
        assertEquals("请选择所属区域", toast())
    }
}
