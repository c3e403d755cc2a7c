/*
 * Covers points: daily sign-in and its rewards, gift details with a quantity stepper, adding a
 * delivery address, exchanging a gift for points, and the points history. fillAddress fills
 * AddAddressActivity, including the region picker dialog, whose views it reaches by child
 * position. Its skip list leaves chosen fields empty, so each required-field message can be
 * checked. The exchange test builds on its own earlier steps: an address saved through the address
 * screen and the seed shopper's 500 points.
 */
package com.syberex.xy_jc

import android.app.Activity
import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.syberex.xy_jc.view.*
import com.syberex.xy_jc.widget.*
import org.junit.Assert.*
import stubserver.StubServer
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

class PointsTest : AppTestBase() {


    private fun gift(id: String) = open(GiftDetailsActivity::class.java, Intent(app, GiftDetailsActivity::class.java).putExtra("id", id))

    /** Fills AddAddressActivity: contact, phone, the picker's (column, row) picks (上海市 / 上海市 / 徐汇区 by default), detail; returns the screen. */
    private fun fillAddress(a: Activity, vararg skip: Int, picks: List<Pair<Int, Int>> = listOf(0 to 1, 2 to 1)): Activity {
        // Each field is filled unless its id appears in skip.
        if (R.id.et_address_user !in skip) type(a, R.id.et_address_user, "张三")
        if (R.id.et_address_mobile !in skip) type(a, R.id.et_address_mobile, "13700000000")
        if (R.id.ly_address !in skip) {
            click(a, R.id.ly_address)
            // The picker's root is the first child of the dialog's content: child 0 is its button
            // bar and child 1 holds one ListView per column.
            val root = ShadowDialog.getLatestDialog().window!!.decorView.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
            val (bar, cols) = (root.getChildAt(0) as ViewGroup) to (root.getChildAt(1) as ViewGroup)
            // Each (c, pos) clicks row pos of column c; the default picks row 1 in column 0 and
            // row 1 in column 2, leaving column 1 on its initial row.
            for ((c, pos) in picks) (cols.getChildAt(c) as ListView).performItemClick(null, pos, 0)
            // Child 2 of the bar confirms the chosen region and closes the picker.
            bar.getChildAt(2).performClick()
        }
        if (R.id.et_address_details !in skip) type(a, R.id.et_address_details, "漕溪北路1号")
        click(a, R.id.tv_commit)
        return a
    }

    @Test
    fun myPointsSignInOnceADayRulesAndGifts() {
        shopperLogin()
        val a = open(MyIntegralActivity::class.java)
        assertEquals("我的积分: 500", text(a, R.id.tv_wdjf))
        // A fresh shopper starts with 500 points and no signed days.
        assertEquals("已连续签到0天", text(a, R.id.tv_sign_day))
        assertEquals(listOf("+1", "+2", "+3", "+4", "+5", "+6", "+7"), rows(a.f(R.id.rv_sign)).map { it.f<TextView>(R.id.tv_sign_add).text.toString() })
        a.f<RecyclerView>(R.id.rv_sign).adapter!!.notifyDataSetChanged() // rebound rows keep their labels
        assertEquals(listOf("+1", "+2", "+3", "+4", "+5", "+6", "+7"), rows(a.f(R.id.rv_sign)).map { it.f<TextView>(R.id.tv_sign_add).text.toString() })
        click(a, R.id.tv_sign)
        assertEquals("金币+1", dialog<SignSuccessDialog>().f<TextView>(R.id.tv_coin_count).text)
        assertEquals("我的积分: 501", text(a, R.id.tv_wdjf))
        assertEquals("已连续签到1天", text(a, R.id.tv_sign_day))
        // Sign rows run Monday to Sunday, indexed by the ISO day of week minus one; for example a
        // Wednesday (3) is row 2.
        val today = rows(a.f(R.id.rv_sign))[LocalDate.now().dayOfWeek.value - 1]
        assertEquals("+1", today.f<TextView>(R.id.tv_sign_add).text)
        click(a, R.id.tv_sign)
        // A second sign-in on the same day is refused, and the points stay at 501.
        assertEquals("今日已签到", toast())
        assertEquals("我的积分: 501", text(a, R.id.tv_wdjf))

        click(a, R.id.ly_qdgz)
        assertTrue(dialog<SignIntroduceDialog>().isShowing)
        val gifts = rows(a.f(R.id.rv_gift))
        assertEquals(listOf("保温杯", "折叠雨伞", "蓝牙耳机", "抽纸一提"), gifts.map { it.f<TextView>(R.id.tv_gift_name).text.toString() })
        click(gifts[2].f<View>(R.id.ly_item))
        // The third gift row carries id 3 into the details screen.
        assertEquals("3", nextStarted()!!.getStringExtra("id"))
        click(a, R.id.tv_go_look)
        // tv_go_look passes the current score, 501, as a string extra.
        assertEquals("501", nextStarted()!!.getStringExtra("score"))
        click(a, R.id.iv_invite_friend)
        assertEquals(InviteFriendActivity::class.java.name, started())
    }

    @Test
    fun giftDetailsCountNeverBelowOne() {
        val a = gift("1")
        assertEquals("保温杯", text(a, R.id.tv_gift_name))
        assertEquals("100", text(a, R.id.tv_gift_jf))
        assertEquals(2, (a.f<ViewGroup>(R.id.gift_banner).getChildAt(0) as ViewPager).adapter!!.count)
        // The sequence steps down from 1, up to 3, then down past 1: the count stops at 1, and the
        // total is count × 100, so count 3 needs 300.
        for ((id, count) in listOf(R.id.iv_gift_js to 1, R.id.iv_gift_zj to 2, R.id.iv_gift_zj to 3, R.id.iv_gift_js to 2, R.id.iv_gift_js to 1, R.id.iv_gift_js to 1)) {
            click(a, id)
            assertEquals("$count", text(a, R.id.tv_goods_count))
            assertEquals("兑换需消耗总积分：${count * 100}", text(a, R.id.tv_gift_need_jf))
        }
    }

    @Test
    fun addAddressRefusesEmptyFieldsAndSaves() {
        shopperLogin()
        for ((skip, msg) in listOf(R.id.et_address_user to "请输入联系人", R.id.et_address_mobile to "请输入联系人电话",
                R.id.ly_address to "请输入省市区地址", R.id.et_address_details to "请输入详细地址")) {
            // Each pass leaves one field empty; its message shows and the screen does not finish.
            val a = fillAddress(open(AddAddressActivity::class.java), skip)
            assertEquals(msg, toast())
            assertFalse(a.isFinishing)
        }
        val a = fillAddress(open(AddAddressActivity::class.java))
        assertEquals(listOf("上海市", "上海市", "徐汇区"), listOf(R.id.tv_sheng, R.id.tv_shi, R.id.tv_qu).map { text(a, it) })
        assertEquals("添加成功！", toast())
        assertTrue(a.isFinishing)
        // Row 3 in column 0 and row 2 in column 1 pick a city with no districts, so the district
        // stays empty and the address still saves.
        val noDistricts = fillAddress(open(AddAddressActivity::class.java), picks = listOf(0 to 3, 1 to 2))
        assertEquals(listOf("广东省", "东莞市", ""), listOf(R.id.tv_sheng, R.id.tv_shi, R.id.tv_qu).map { text(noDistricts, it) })
        assertEquals("添加成功！", toast())
    }

    @Test
    fun exchangeNeedsAddressAndPoints() {
        shopperLogin()
        val a = gift("3") // 300 points each, the shopper has 500
        click(a, R.id.tv_dh)
        var d = dialog<ExChangeDialog>()
        // With no address saved, tv_button starts AddAddressActivity; follow opens it and
        // fillAddress saves the default address.
        assertEquals("暂无可选收货地址，\n请先完善！", d.f<TextView>(R.id.tv_message).text)
        click(d.f<View>(R.id.tv_button))
        fillAddress(follow())

        // Count 2 needs 600 points, more than the 500 held, so the shortage dialog appears and its
        // button starts InviteFriendActivity.
        click(a, R.id.iv_gift_zj)
        click(a, R.id.tv_dh)
        d = dialog<ExChangeDialog>()
        assertEquals("当前积分不足，\n请先做任务获得积分哦！", d.f<TextView>(R.id.tv_message).text)
        click(d.f<View>(R.id.tv_button))
        assertEquals(InviteFriendActivity::class.java.name, started())

        // Back at count 1 (300 points) the exchange goes through once ly_yes confirms it.
        click(a, R.id.iv_gift_js)
        click(a, R.id.tv_dh)
        click(dialog<ExChangeDialog>().f<View>(R.id.ly_yes))
        assertEquals("兑换礼品成功！", dialog<ExChangeDialog>().f<TextView>(R.id.tv_message).text)
        // 500 minus 300 leaves 200.
        assertEquals("我的积分: 200", text(open(MyIntegralActivity::class.java), R.id.tv_wdjf))
        // The order's address joins province, city, district and detail with no separators.
        assertEquals("上海市上海市徐汇区漕溪北路1号", srv<List<Map<String, Any>>>("orders")[0]["address"])
        // Page 0 of the order pager lists the new order with its count and a total of 300 points.
        val order = rows(rows(open(MyOrderActivity::class.java).f<ViewPager>(R.id.vp_order))[0].f(R.id.lv_order))[0]
        assertEquals(listOf("蓝牙耳机", "X1", "300"), listOf(R.id.tv_gift_name, R.id.tv_gift_count, R.id.tv_gift_zjf).map { order.f<TextView>(it).text.toString() })
    }

    @Test
    fun pointsRecordsEarnedAndSpent() {
        shopperLogin()
        // Calls the stub's private score method through reflection to record a 100-point spend for
        // the shopper directly on the server.
        StubServer::class.java.getDeclaredMethod("score", Map::class.java, Int::class.java, Int::class.java, String::class.java).apply { isAccessible = true }
                .invoke(server, srv<List<Map<String, Any>>>("users")[0], 1, 100, "兑换保温杯×1")
        // The header shows the score extra passed in, 400 here.
        val a = open(IntegralBalanceActivity::class.java, Intent(app, IntegralBalanceActivity::class.java).putExtra("score", "400"))
        assertEquals("400", text(a, R.id.tv_my_total_score))
        val pager = a.f<ViewPager>(R.id.vp_records)
        val earned = rows(rows(pager)[0].f(R.id.lv_integral_records)).single()
        // Earned records hold only the new-user grant of 500.
        assertEquals("新用户赠送积分" to "+500", earned.f<TextView>(R.id.tv_item_title).text.toString() to earned.f<TextView>(R.id.tv_integral).text.toString())
        click(a.f<ViewGroup>(R.id.ft_record_tab_tl).getChildAt(1))
        val spent = rows(rows(pager)[1].f(R.id.lv_integral_records)).single()
        // Spent records hold only the entry that score recorded above.
        assertEquals("兑换保温杯×1" to "-100", spent.f<TextView>(R.id.tv_item_title).text.toString() to spent.f<TextView>(R.id.tv_integral).text.toString())
    }
}
