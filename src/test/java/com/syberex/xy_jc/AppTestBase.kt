package com.syberex.xy_jc

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syberex.xy_jc.base.BaseLazyFragment
import com.syberex.xy_jc.http.OkhttpUtil
import com.syberex.xy_jc.view.HomeActivity
import com.syberex.xy_jc.view.LoginActivity
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/**
 * Each test gets a fresh server stand-in on a free port, the app pointed at it, a location fix in Shanghai and
 * the app's process-wide state (preferences helper) reset, as at a new install.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    lateinit var server: StubServer
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server = StubServer.start(0)
        System.setProperty("xy_jc.server", server.baseUrl())
        System.setProperty("xy_jc.location", "31.2304,121.4737,310101,上海市,上海市黄浦区人民大道200号")
        for (p in listOf("xy_jc.wechat.user", "xy_jc.share.result", "xy_jc.picture", "xy_jc.scan")) System.clearProperty(p)
        AppApplication.preferenceHelper = null
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions)
    }

    @After
    fun stopServer() = server.stop()

    /** Runs the main looper until the app's requests to the server have all answered. */
    fun settle() {
        val dispatcher = (clientField.get(null) as OkHttpClient).dispatcher()
        val end = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while ((dispatcher.runningCallsCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle) && System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens an activity as Android does and lets its first requests answer. */
    fun <A : Activity> open(type: Class<A>, intent: Intent = Intent(app, type)): A {
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        settle()
        return activity
    }

    /** The screen the app started last, opened. */
    fun follow(): Activity {
        val intent = shadowOf(app).nextStartedActivity ?: throw AssertionError("no screen was started")
        @Suppress("UNCHECKED_CAST")
        return open(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /** The text of the latest toast (BaseToast shows it in its own view). */
    fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_toast_msg)?.text?.toString()
        ?: ShadowToast.getTextOfLatestToast()

    fun click(activity: Activity, id: Int) = click(activity.findViewById<View>(id)!!)

    fun click(view: View) {
        view.performClick()
        settle()
    }

    fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id)!!.text.toString()

    fun type(activity: Activity, id: Int, value: String) = activity.findViewById<TextView>(id)!!.setText(value)

    fun <T : View> Activity.f(id: Int): T = findViewById<T>(id)!!
    fun <T : View> View.f(id: Int): T = findViewById<T>(id)!!
    fun <T : View> Dialog.f(id: Int): T = findViewById<T>(id)!!

    /** The children of a list laid out at a phone's width. */
    fun rows(v: ViewGroup): List<View> { v.measure(0, 0); v.layout(0, 0, 1080, 10000); return (0 until v.childCount).map { v.getChildAt(it) } }

    /** Logs in on LoginActivity's own screen, as a shopper (the seed shopper by default) or as a shop manager. */
    fun login(phone: String = "13900000001", psd: String = "123456", manager: Boolean = false): Activity {
        val login = open(LoginActivity::class.java)
        type(login, R.id.et_user, phone)
        type(login, R.id.et_psd, psd)
        click(login, if (manager) R.id.ly_sjyh else R.id.ly_ptyh)
        click(login, R.id.rl_login)
        return login
    }

    /** Logs the seed shopper in and drops the HomeActivity that the login screen starts. */
    fun shopperLogin() {
        login()
        assertEquals(HomeActivity::class.java.name, started())
    }

    /** Settles until the condition holds (image loaders answer on their own threads); fails after about 10 s. */
    fun until(cond: () -> Boolean) {
        for (k in 0..200) if (cond()) return else { settle(); Thread.sleep(40) }
        fail("timed out")
    }
    /** The class name of the screen the app started last. */
    fun started(): String? = nextStarted()?.component?.className

    fun drain() { while (nextStarted() != null) { } }

    inline fun <reified D> dialog() = ShadowDialog.getShownDialogs().filterIsInstance<D>().last()

    /** The tab fragments that show on the screen. */
    fun shown(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.filter { it is BaseLazyFragment && !it.isHidden }.map { it.javaClass }

    /** A field of the server stand-in's state, for setting up what the app cannot do itself. */
    @Suppress("UNCHECKED_CAST")
    fun <T> srv(name: String) = StubServer::class.java.getDeclaredField(name).apply { isAccessible = true }.get(server) as T

    companion object {
        private val clientField = OkhttpUtil::class.java.getDeclaredField("client").apply { isAccessible = true }
    }
}
