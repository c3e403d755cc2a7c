/*
 * Covers the shopper's screens: the first-run privacy dialog, favourites, the me tab, coupons,
 * orders, invitations, messages, information pages, customer service and version checks. Most
 * tests log the seed shopper in with shopperLogin, then open screens directly or through home,
 * which stores the first-run flag so the privacy dialog does not cover the tabs. Server data
 * changes either through app actions or by editing the stub server's fields through srv. offline
 * points xy_jc.server at port 1 while a single screen opens, so that screen's requests fail. Rows
 * are read after rows lays a list out at phone width, so adapters have built their children.
 */
package com.syberex.xy_jc

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.syberex.mykotlinstudy.utils.SpHelper
import com.syberex.xy_jc.view.*
import com.syberex.xy_jc.widget.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

class MemberTest : AppTestBase() {



    /** Home, first-run dialog already agreed, on the given tab. */
    private fun home(tab: Int): Activity {
        // Storing the first-in flag beforehand keeps HomeActivity from showing UserYszcDialog,
        // which firstRunShowsPrivacyOnceAgreed checks is shown on a fresh start.
        SpHelper.saveFirstIn(true)
        val home = open(HomeActivity::class.java)
        // drain empties the started-intent queue, so the first intent a test reads comes from the
        // tab click or later.
        drain()
        click(home, tab)
        return home
    }

    /** Opens the screen while the server does not answer, so what it asks for has not arrived. */
    private fun <A : Activity> offline(type: Class<A>): A {
        // open has already settled before the property is restored, so only this screen's first
        // requests go to port 1, where the stub does not listen.
        System.setProperty("xy_jc.server", "http://127.0.0.1:1")
        return open(type).also { System.setProperty("xy_jc.server", server.baseUrl()) }
    }

    /**
     * Reads the first clip item; the !! fails the test if the app put nothing on the clipboard.
     */
    private fun clip() = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
    /**
     * These screens load their HTML with loadDataWithBaseURL, so the shadow's last data string is
     * the page that was loaded.
     */
    private fun html(v: WebView) = shadowOf(v).lastLoadDataWithBaseURL.data


    @Test
    fun firstRunShowsPrivacyOnceAgreed() {
        open(HomeActivity::class.java)
        // dialog returns the last shown dialog of that type from the list Robolectric keeps for
        // the whole test.
        val d = dialog<UserYszcDialog>()
        assertTrue(d.isShowing)
        assertTrue(html(d.f(R.id.wv_show)).contains("隐私政策"))
        click(d.f<View>(R.id.tv_agreement))
        assertFalse(d.isShowing)
        assertTrue(SpHelper.getFirstIn()!!)
        // Opening Home again after agreeing shows no new UserYszcDialog, so the last dialog of
        // that type is still the first one.
        open(HomeActivity::class.java)
        assertSame(d, dialog<UserYszcDialog>())
    }

    @Test
    fun favouritesListOpenAndRemove() {
        shopperLogin()
        val shop = open(ShopDetailsActivity::class.java, Intent(app, ShopDetailsActivity::class.java).putExtra("id", "1"))
        // These two clicks add the shop and its first recommended goods item, the favourites that
        // the collect tab's shop page and goods page list below.
        click(shop, R.id.ly_sc)
        click(rows(shop.f(R.id.rv_sjtj))[0].f<View>(R.id.iv_good_sc))
        val home = home(R.id.ly_ls)
        val pager = home.f<ViewPager>(R.id.vp_collect)
        val shops = rows(pager.getChildAt(0).f(R.id.lv_collect))
        assertEquals("老城厢小笼馆", shops.single().f<TextView>(R.id.tv_shop_name).text)
        click(shops[0].f<View>(R.id.ly_item))
        // Tapping a favourite shop starts its details screen with the shop id in the id extra.
        assertEquals("1", nextStarted()!!.getStringExtra("id"))
        click(shops[0].f<View>(R.id.tv_qxsc))
        // Removing the favourite reloads the list, which is then empty.
        assertEquals(0, rows(pager.getChildAt(0).f(R.id.lv_collect)).size)

        click(home.f<ViewGroup>(R.id.ft_collect_tab_tl).getChildAt(1))
        // Goods favourites are grouped by shop: each lv_collect row holds a nested
        // rv_collect_goods_list of that shop's goods.
        val goods = rows(rows(pager.getChildAt(1).f(R.id.lv_collect)).single().f(R.id.rv_collect_goods_list))
        assertEquals("鲜肉小笼", goods.single().f<TextView>(R.id.tv_goods_name).text)
        click(goods[0].f<View>(R.id.rl_item))
        assertEquals(GoodsDetailsActivity::class.java.name to "1", nextStarted()!!.let { it.component!!.className to it.getStringExtra("id") })
        click(goods[0].f<View>(R.id.tv_remove_collect))
        assertEquals(0, rows(pager.getChildAt(1).f(R.id.lv_collect)).size)

        for (id in listOf("1", "2")) // a row scrolled off and reused shows, and removes from, the shop it is given
            click(rows(open(ShopDetailsActivity::class.java, Intent(app, ShopDetailsActivity::class.java).putExtra("id", id)).f(R.id.rv_sjtj))[0].f<View>(R.id.iv_good_sc))
        val again = home(R.id.ly_ls)
        click(again.f<ViewGroup>(R.id.ft_collect_tab_tl).getChildAt(1))
        val list = again.f<ViewPager>(R.id.vp_collect).getChildAt(1).f<ListView>(R.id.lv_collect)
        val names = rows(list).map { it.f<TextView>(R.id.tv_name_store).text.toString() }
        // Passing row 0's view as convertView for position 1 forces the recycling path; the shop
        // name and the remove action must then follow item 1.
        val reused = list.adapter.getView(1, rows(list)[0], list)
        assertEquals(names[1], reused.f<TextView>(R.id.tv_name_store).text)
        click(rows(reused.f(R.id.rv_collect_goods_list)).single().f<View>(R.id.tv_remove_collect))
        // Removing the recycled row's only goods item leaves shop 0, proving the click acted on
        // item 1 and not on the view's earlier item.
        assertEquals(names[0], rows(list).single().f<TextView>(R.id.tv_name_store).text)
    }

    @Test
    fun meTabShowsUserAndOpensEntries() {
        shopperLogin()
        val home = home(R.id.ly_my)
        assertEquals("测试用户", text(home, R.id.et_user_name))
        assertEquals("13900000001", text(home, R.id.tv_mobile))
        assertEquals("最新版本V1.0", text(home, R.id.tv_app_version))
        // Each pair links a me-tab control to the screen it starts; started removes the intent, so
        // each click is checked on its own.
        for ((id, screen) in listOf(R.id.ly_wdyhj to MyCouponActivity::class, R.id.ly_wdjf to MyIntegralActivity::class, R.id.ly_my_order to MyOrderActivity::class,
                R.id.rl_gywm to AboutAppActivity::class, R.id.rl_yjfk to SuggestionActivity::class, R.id.rl_zxkf to ConsultationActivity::class,
                R.id.rl_version to VersionDetailsActivity::class, R.id.rl_yhxy to ServiceAgreementActivity::class, R.id.rl_sjgl to LoginActivity::class)) {
            click(home, id)
            assertEquals(screen.java.name, started())
        }
        // rl_sjgl, the last entry, opens LoginActivity with a toast asking for a shop-manager
        // login, so that toast is the latest.
        assertEquals("请登录商家用户", toast())
    }

    @Test
    fun meTabEditsNicknameAndAvatar() {
        shopperLogin()
        val home = home(R.id.ly_my)
        click(home, R.id.iv_edit)
        // Entering edit mode clears the nickname, so confirming at once hits the empty-name check.
        assertEquals("", text(home, R.id.et_user_name))
        click(home, R.id.tv_sure_change)
        assertEquals("请输入修改的昵称", toast())
        type(home, R.id.et_user_name, "小明")
        click(home, R.id.tv_sure_change)
        assertEquals("昵称修改成功", toast())
        // After a successful change the confirm button hides and the field stops taking focus,
        // leaving edit mode.
        assertEquals(View.GONE, home.f<View>(R.id.tv_sure_change).visibility)
        assertFalse(home.f<View>(R.id.et_user_name).isFocusable)

        // An 8×8 PNG in a temp file (BufferedImage type 1 is TYPE_INT_RGB); xy_jc.picture hands
        // its path to the picture picker.
        val pic = File.createTempFile("head", ".png").apply { ImageIO.write(BufferedImage(8, 8, 1), "png", this) }
        System.setProperty("xy_jc.picture", pic.path)
        click(home, R.id.rl_change_header)
        settle()
        assertEquals("头像修改成功", toast())
        // The stub's users list is read directly to confirm the new nickname and an avatar URL
        // under the server's /files/ path reached the server.
        val me = srv<List<Map<String, Any>>>("users")[0]
        assertEquals("小明", me["username"])
        assertTrue(me["avter"].toString().startsWith(server.baseUrl() + "/files/"))
    }

    @Test
    fun myCouponsPagesAndQrDialog() {
        shopperLogin()
        // Shop 1 gives two coupons and shop 2 one, three claims in all, spread below across the
        // three pages.
        for ((shopId, n) in listOf("1" to 2, "2" to 1)) {
            val shop = open(ShopDetailsActivity::class.java, Intent(app, ShopDetailsActivity::class.java).putExtra("id", shopId))
            rows(shop.f(R.id.rv_yhj)).take(n).forEach { click(it.f<View>(R.id.tv_lq)) }
        }
        // Marking claim 2 used and moving coupon 4's validTime into the past leaves one claim each
        // on the unused, used and expired pages.
        srv<List<MutableMap<String, Any>>>("claims").first { (it["couponId"] as Number).toInt() == 2 }["used"] = true
        srv<List<MutableMap<String, Any>>>("coupons").first { (it["uniqueId"] as Number).toInt() == 4 }["validTime"] = "2020-01-01"
        val a = open(MyCouponActivity::class.java)
        val pager = a.f<ViewPager>(R.id.vp_coupon)
        // Tabs are clicked from 2 down to 0 so every page loads and the pager ends on page 0;
        // reversed puts the lists back in page order.
        val pages = (2 downTo 0).map { click(a.f<ViewGroup>(R.id.ft_coupon_tab_tl).getChildAt(it)); rows(pager.getChildAt(it).f(R.id.lv_coupon)) }.reversed()
        assertEquals(listOf(listOf("5.0"), listOf("20.0"), listOf("3.0")), pages.map { p -> p.map { it.f<TextView>(R.id.tv_coupon_money).text.toString() } })
        click(pages[0][0].f<View>(R.id.ly_look_code))
        val d = dialog<CouponDialog>()
        // The QR dialog shows the unused coupon's amount, shop name and validity date.
        assertEquals(listOf("5.0", "老城厢小笼馆", "2030-12-31"), listOf(R.id.tv_money, R.id.tv_shop_name, R.id.tv_code_time).map { d.f<TextView>(it).text.toString() })
        val code = d.f<ImageView>(R.id.iv_code)
        // The QR image is drawn off the main thread, so the test polls until it arrives.
        until { code.drawable != null }
        srv<List<MutableMap<String, Any>>>("claims").first { (it["couponId"] as Number).toInt() == 1 }["used"] = true
        for (tab in listOf(1, 0)) click(a.f<ViewGroup>(R.id.ft_coupon_tab_tl).getChildAt(tab)) // page 0 shown again reloads
        // Once claim 1 is marked used, the reloaded unused page is empty.
        assertEquals(0, rows(pager.getChildAt(0).f(R.id.lv_coupon)).size)
    }

    @Test
    fun myOrdersPendingAndShipped() {
        shopperLogin()
        val a = open(MyOrderActivity::class.java)
        val pager = a.f<ViewPager>(R.id.vp_order)
        // The pending page is empty and the shipped page holds one order from the seed data.
        assertEquals(0, rows(pager.getChildAt(0).f(R.id.lv_order)).size)
        click(a.f<ViewGroup>(R.id.ft_order_tab_tl).getChildAt(1))
        val order = rows(pager.getChildAt(1).f(R.id.lv_order)).single()
        assertEquals(listOf("已发货", "折叠雨伞", "50积分", "X1", "兑换时间：2025-05-02 10:00:00"),
                listOf(R.id.tv_type, R.id.tv_gift_name, R.id.tv_gift_jf, R.id.tv_gift_count, R.id.tv_item_time).map { order.f<TextView>(it).text.toString() })
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) // MediaStore's insertImage decodes the file with ImageDecoder
    fun inviteFriendCodeCopyAndSavePoster() {
        // With the invite code never loaded, a long press must not leave httpLoadingDialog
        // showing.
        offline(InviteFriendActivity::class.java).run { f<View>(R.id.iv_invite_code).performLongClick(); assertFalse(httpLoadingDialog!!.isShowing) }
        shopperLogin()
        val a = open(InviteFriendActivity::class.java)
        // The invite number is shown one digit per row of rv_invite_number.
        assertEquals("100001".map { "$it" }, rows(a.f(R.id.rv_invite_number)).map { it.f<TextView>(R.id.tv_invite_number).text.toString() })
        click(a, R.id.tv_copy_number)
        assertEquals("100001" to "复制成功", clip() to toast())
        a.f<View>(R.id.iv_invite_code).performLongClick()
        until { toast() == "保存成功！" }
        // The poster lands in a Boohee folder under external storage; single fails if zero files
        // or more than one were written.
        val saved = ImageIO.read(File(Environment.getExternalStorageDirectory(), "Boohee").listFiles()!!.single())
        assertEquals(400 to 510, saved.width to saved.height) // the stand-in's poster, as served
    }

    @Test
    fun messagesListAndDetails() {
        val a = open(MessageListActivity::class.java)
        val lv = a.f<ListView>(R.id.lv_message)
        assertEquals(listOf("签到送积分", "积分兑换上新", "欢迎使用"), rows(lv).map { it.f<TextView>(R.id.tv_msg_title).text.toString() })
        // performItemClick at position 1 selects the second message; follow then opens the screen
        // it started.
        lv.performItemClick(rows(lv)[1], 1, 0)
        val d = follow()
        assertEquals("积分兑换上新" to "2025-05-20 09:00:00", text(d, R.id.tv_msg_title) to text(d, R.id.tv_msg_time))
        assertTrue(html(d.f(R.id.wv_content)).contains("300积分即可兑换"))
    }

    @Test
    fun aboutAgreementAndFeedback() {
        assertTrue(html(open(AboutAppActivity::class.java).f(R.id.wv_content)).contains("本平台汇集周边商家"))
        assertTrue(html(open(ServiceAgreementActivity::class.java).f(R.id.m_webview)).contains("隐私政策"))
        val a = open(SuggestionActivity::class.java)
        // An empty suggestion only toasts and the screen stays open; a filled one toasts thanks
        // and finishes.
        click(a, R.id.tv_commit)
        assertEquals("请输入建议", toast())
        assertFalse(a.isFinishing)
        type(a, R.id.et_suggest, "希望多些商家")
        click(a, R.id.tv_commit)
        assertEquals("感谢您的反馈", toast())
        assertTrue(a.isFinishing)
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun customerServiceQqPhoneAndWechat() {
        // Saving the WeChat QR before its image has loaded must not leave the loading dialog up.
        offline(KfWxActivity::class.java).run { click(this, R.id.tv_save_pr_code); assertFalse(httpLoadingDialog!!.isShowing) }
        val a = open(ConsultationActivity::class.java)
        click(a, R.id.rl_kf_qq)
        // The QQ entry starts an intent whose data ends with the service account's uin.
        assertTrue(nextStarted()!!.dataString!!.endsWith("uin=10001"))
        click(a, R.id.rl_kf_dh)
        // Phone support opens the dialer with a tel: URI rather than placing the call.
        assertEquals(Intent.ACTION_DIAL to "tel:400-000-0000", nextStarted()!!.let { it.action to it.dataString })
        click(a, R.id.rl_kf_wx)
        // The WeChat entry opens a screen whose account id is copied and whose QR code is saved
        // below.
        val wx = follow()
        click(wx, R.id.tv_copy_wx)
        assertEquals("xyjc_kefu" to "复制成功", clip() to toast())
        click(wx, R.id.tv_save_pr_code)
        // Saving runs off the main thread; until settles and polls for the success toast.
        until { toast() == "保存成功" }
    }

    @Test
    fun versionDetailsShowsNewerVersion() {
        var a = open(VersionDetailsActivity::class.java)
        assertEquals("V1.0", text(a, R.id.tv_app_version))
        assertEquals(View.GONE, a.f<View>(R.id.ly_has_version).visibility)
        (srv<Map<String, Any>>("seed")["appUpdate"] as MutableMap<String, Any>).putAll(mapOf("verCode" to 2, "verName" to "1.1", "apkPath" to "http://127.0.0.1/xy_jc_1.1.apk"))
        // The seed's appUpdate was just raised to verCode 2, so this second screen sees a version
        // newer than the installed V1.0.
        a = open(VersionDetailsActivity::class.java)
        assertEquals(View.VISIBLE, a.f<View>(R.id.ly_has_version).visibility)
        assertEquals("1.1", text(a, R.id.tv_new_version))
        click(a, R.id.tv_gx)
        // The update button opens the apk URL with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW to "http://127.0.0.1/xy_jc_1.1.apk", nextStarted()!!.let { it.action to it.dataString })
    }
}
