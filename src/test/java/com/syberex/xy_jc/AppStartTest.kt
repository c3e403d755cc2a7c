/*
 * Drives the app's start-up path under Robolectric through AppTestBase's helpers. It covers the
 * welcome screen's timed hand-off to HomeActivity and that screen's tab switching. It covers the
 * single permission request HomeActivity makes when every manifest permission is denied. It covers
 * the jump to LoginActivity when a member-only call goes out with no stored token. Started screens
 * are read from a queue with nextStarted or follow, and each read removes that intent, so each
 * check sees only what was started after the previous one.
 */
package com.syberex.xy_jc

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.widget.TextView
import com.syberex.xy_jc.view.HomeActivity
import com.syberex.xy_jc.view.LoginActivity
import com.syberex.xy_jc.view.WelcomeActivity
import com.syberex.xy_jc.view.fragment.CollectFragment
import com.syberex.xy_jc.view.fragment.HomeFragment
import com.syberex.xy_jc.view.fragment.MyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

class AppStartTest : AppTestBase() {

    @Test
    fun welcomeOpensHomeWhoseTabsSwitch() {
        open(WelcomeActivity::class.java)
        // WelcomeActivity queues nothing before the main looper's clock moves, so the
        // started-intent queue is still empty; advancing the clock two seconds on the next line
        // releases the start.
        assertEquals(null, nextStarted()) // the 2 s wait
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val home = follow() as HomeActivity
        // shown keeps only BaseLazyFragment instances that are not hidden, so a one-element list
        // proves the other tab fragments are hidden and not merely absent.
        assertEquals(listOf(HomeFragment::class.java), shown(home))
        // The current tab's label takes the selected colour; the same check on tv_ls below follows
        // the selection as it moves.
        assertEquals(Color.parseColor("#34C083"), home.findViewById<TextView>(R.id.tv_home)!!.currentTextColor)

        click(home, R.id.ly_ls)
        assertEquals(listOf(CollectFragment::class.java), shown(home))
        assertEquals(Color.parseColor("#34C083"), home.findViewById<TextView>(R.id.tv_ls)!!.currentTextColor)

        click(home, R.id.ly_my)
        assertEquals(listOf(MyFragment::class.java), shown(home))
        // Coming back to the first tab after two switches checks that hiding and showing work in
        // both directions, not only on the first switch.
        click(home, R.id.ly_home)
        assertEquals(listOf(HomeFragment::class.java), shown(home))
    }

    @Test
    fun homeAsksForTheMissingPermissionsInOneRequest() {
        // requestedPermissions lists every permission the manifest declares; denying them all
        // undoes the grant made in AppTestBase, so HomeActivity finds each runtime permission
        // missing.
        val all = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!
        shadowOf(app).denyPermissions(*all)
        // lastRequestedPermission holds only the most recent requestPermissions call, so matching
        // the full list below shows all five went out together in one request, in this order.
        val asked = shadowOf(open(HomeActivity::class.java)).lastRequestedPermission.requestedPermissions
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE), asked.toList())
    }

    @Test
    fun memberCallWithoutTokenOpensLogin() {
        val home = open(HomeActivity::class.java)
        drain() // drop what the home tab started
        click(home, R.id.ly_my) // the me tab asks userInfo, a member-only call
        // The me tab's member call goes out with no token and the app reacts by starting a screen;
        // the !! fails the test if nothing was started.
        val login = nextStarted()!!
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // The redirect carries activity_type set to BASE, the value LoginActivity is given when a
        // member call sends the user there.
        assertEquals("BASE", login.getStringExtra("activity_type"))
        // Confirms the stub server listens on the loopback address, the base URL AppTestBase also
        // hands the app through the xy_jc.server property.
        assertTrue(server.baseUrl().startsWith("http://127.0.0.1:"))
    }
}
