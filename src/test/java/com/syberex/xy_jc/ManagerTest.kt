/*
 * Exercises the shop-manager side: a manager login that lands on ShopCouponActivity, its
 * three-page coupon pager, and the write-off of a shopper's coupon by scanning a QR code.
 * Shopper-side state is prepared by calling the stub server over plain HTTP with call, data,
 * shopperToken and claimQr, outside the app, while the manager side goes through the real screens.
 * scan routes the scanner through the xy_jc.scan system property and opens ScanActivity from the
 * intent the write-off row started. It then hands the scanner's result back to WriteOffActivity
 * with receiveResult and settles, so the confirmation dialog or failure toast exists before the
 * test reads it.
 */
package com.syberex.xy_jc

import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.flyco.tablayout.CommonTabLayout
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.syberex.xy_jc.adapter.UseCouponAdapter
import com.syberex.xy_jc.base.BaseLazyFragment
import com.syberex.xy_jc.view.ScanActivity
import com.syberex.xy_jc.view.ShopCouponActivity
import com.syberex.xy_jc.view.WelcomeActivity
import com.syberex.xy_jc.view.WriteOffActivity
import com.syberex.xy_jc.http.entity.PersonCouponData
import com.syberex.xy_jc.widget.SureWriteOffDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.net.URL
import java.util.concurrent.TimeUnit

class ManagerTest : AppTestBase() {

    /**
     * Passing manager = true picks the shop-manager user type; a manager login starts
     * ShopCouponActivity, which follow opens, and the cast throws if any other screen was started.
     */
    private fun managerLogin(): ShopCouponActivity {
        login("13800000001", manager = true)
        return follow() as ShopCouponActivity
    }

    /** The shopper's HTTP call to the server stand-in (the server takes every parameter from the query). */
    private fun call(path: String) = URL(server.baseUrl() + path).readBytes()

    /**
     * Every reply is a JSON object whose data member carries the payload; parsing throws if the
     * body is not JSON.
     */
    private fun data(path: String) = JsonParser.parseString(String(call(path))).asJsonObject["data"]

    /**
     * The login reply's data is the token string itself, sent as the token query parameter on
     * member calls.
     */
    private fun shopperToken() = data("/api/login?telephone=13900000001&password=123456").asString

    /** Claims the coupon as the shopper and saves the QR image of the claim, as bcode draws it, to a file. */
    private fun claimQr(token: String, couponId: Int): String {
        // Saving the coupon first creates the claim whose QR code the bcode call then returns.
        call("/api/member/saveCoupon?couponId=$couponId&token=$token")
        // deleteOnExit removes the image when the test JVM ends; the returned path is what scan
        // later puts into xy_jc.scan.
        val file = File.createTempFile("coupon", ".png").apply { deleteOnExit() }
        file.writeBytes(call("/api/member/bcode?couponId=$couponId&token=$token"))
        return file.path
    }

    /** The list of the pager's page i (FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<i>"). */
    private fun page(shop: ShopCouponActivity, i: Int): ListView {
        // The cast also rejects a null lookup, so this throws if the pager has not yet created
        // page i.
        val f = shop.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.vp_shop_coupon}:$i") as BaseLazyFragment
        return f.layoutView!!.findViewById(R.id.lv_shop_coupon)!!
    }

    /**
     * Builds a fresh row view from the adapter with no convertView, so it reflects item i whatever
     * the ListView itself has laid out.
     */
    private fun row(list: ListView, i: Int) = list.adapter.getView(i, null, list)

    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /** Opens the first shopper of the second page and returns its write-off screen. */
    private fun writeOff(shop: ShopCouponActivity): WriteOffActivity {
        // Tab 1 lists shoppers holding claimed coupons; selecting it lets that page load before
        // row 0 is read.
        click(shop.findViewById<CommonTabLayout>(R.id.ft_shop_coupon_tab_tl)!!.getChildAt(1))
        click(row(page(shop, 1), 0).findViewById<View>(R.id.rl_item)!!)
        return follow() as WriteOffActivity
    }

    /** Taps the scan button of the coupon row, lets the scanner read xy_jc.scan, and hands its answer back. */
    private fun scan(w: WriteOffActivity, row: Int, qr: String?) {
        // Clearing the property gives the failed-scan case that failedScanSaysSo checks.
        if (qr == null) System.clearProperty("xy_jc.scan") else System.setProperty("xy_jc.scan", qr)
        click(row(w.findViewById(R.id.lv_write_off)!!, row).findViewById<View>(R.id.ly_scan)!!)
        // The scan button started ScanActivity for a result; the same intent both opens the
        // scanner and is the request passed to receiveResult.
        val intent = nextStarted()!!
        val scan = open(ScanActivity::class.java, intent)
        // ScanActivity finishes during setup, so its result code and result intent are already set
        // when they are read below.
        assertTrue(scan.isFinishing)
        shadowOf(w).receiveResult(intent, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
        settle()
    }

    @Test
    fun shopCouponPagesFollowTheTabs() {
        claimQr(shopperToken(), 2)
        val shop = managerLogin()
        val tabs = shop.findViewById<CommonTabLayout>(R.id.ft_shop_coupon_tab_tl)!!
        val pager = shop.findViewById<ViewPager>(R.id.vp_shop_coupon)!!
        val coupons = page(shop, 0)
        assertEquals(2, coupons.adapter.count) // the expired coupon 3 is not offered
        assertEquals("满100减20", row(coupons, 1).text(R.id.tv_coupon_introduce))

        // Clicking a tab moves the pager; this checks tab-to-pager, and setting currentItem below
        // checks the reverse, pager-to-tab.
        click(tabs.getChildAt(1))
        assertEquals(1, pager.currentItem)
        val holder = row(page(shop, 1), 0)
        assertEquals("测试用户", holder.text(R.id.tv_name))
        assertEquals("手机号：13900000001", holder.text(R.id.tv_mobile))

        pager.currentItem = 2
        settle()
        assertEquals(2, tabs.currentTab)
        // Page 2 lists used coupons, and nothing has been written off yet.
        assertEquals(0, page(shop, 2).adapter.count)

        open(WelcomeActivity::class.java) // a stored manager login opens the shop's coupons again
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // The manager login stored earlier in this test is what makes the welcome screen start
        // ShopCouponActivity after its delay.
        assertEquals(ShopCouponActivity::class.java.name, started())
    }

    @Test
    fun writeOffByScanningTheShoppersQr() {
        val token = shopperToken()
        // Two claims give the shopper two coupons, so after coupon 1 is written off exactly one
        // remains.
        val qr = claimQr(token, 1)
        claimQr(token, 2)
        val shop = managerLogin()
        val w = writeOff(shop)
        assertEquals("测试用户", text(w, R.id.tv_name))
        assertEquals("手机号：13900000001", text(w, R.id.tv_mobile))
        assertEquals(2, w.findViewById<ListView>(R.id.lv_write_off)!!.adapter.count)

        // Row 0 is coupon 1, whose QR is scanned; a matching scan shows the confirmation dialog
        // whose tv_sure performs the write-off.
        scan(w, 0, qr)
        click(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure)!!)
        assertEquals("核销成功", toast())
        val left = w.findViewById<ListView>(R.id.lv_write_off)!!.adapter
        assertEquals(listOf("满100减20"), (0 until left.count).map { (left.getItem(it) as PersonCouponData.Coupon).introduce })

        click(shop.findViewById<CommonTabLayout>(R.id.ft_shop_coupon_tab_tl)!!.getChildAt(2))
        val used = row(page(shop, 2), 0)
        assertEquals("13900000001", used.text(R.id.tv_mobile))
        val list = page(shop, 2) // a row reused for a shopper with no avatar and no coupons keeps nothing of the last
        val bare = Gson().fromJson("""{"username":"无头像","telephone":"13700000000","coupons":[]}""", PersonCouponData::class.java)
        // The new adapter pairs the written-off shopper with a shopper without avatar or coupons,
        // so row 0's view can be recycled into row 1.
        list.adapter = UseCouponAdapter(shop, listOf(list.adapter.getItem(0) as PersonCouponData, bare))
        val head = rows(list)[0].findViewById<ImageView>(R.id.cv_head)!!
        // The avatar loads on another thread; waiting for it ensures the null check after
        // recycling proves a reset and does not pass trivially.
        until { head.drawable != null }
        val reused = list.adapter.getView(1, rows(list)[0], list)
        // Empty texts show getView resets every field when the item has no coupon, instead of
        // keeping row 0's values.
        assertEquals(listOf("无头像", "", "", ""), listOf(R.id.tv_name, R.id.tv_shop_name, R.id.tv_get_time, R.id.tv_use_time).map { reused.text(it) })
        assertNull(head.drawable)
        val mine = data("/api/member/getCoupons?token=$token").asJsonObject
        // The shopper's own coupon list, fetched directly, confirms the server moved claim 1 into
        // isUsed.
        assertEquals(1, mine["isUsed"].asJsonArray[0].asJsonObject["uniqueId"].asInt)

        scan(w, 0, qr) // the shopper shows the QR of the coupon already written off
        click(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure)!!)
        // A second write-off of the same claim is refused with the already-used message.
        assertEquals("优惠券已使用", toast())
    }

    @Test
    fun failedScanSaysSo() {
        claimQr(shopperToken(), 1)
        val w = writeOff(managerLogin())
        // With xy_jc.scan cleared the scan reports failure, and no SureWriteOffDialog appears, so
        // there is nothing to confirm.
        scan(w, 0, null)
        assertEquals("扫描失败", toast())
        assertFalse(ShadowDialog.getLatestDialog() is SureWriteOffDialog)
    }
}
