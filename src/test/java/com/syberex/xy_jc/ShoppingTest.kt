/*
 * Robolectric tests for the home screen, the area picker, keyword search and the two category
 * shop-list screens, checking which shop names are shown and which activity each tap starts. The
 * row and name helpers read ListView rows whether or not they are laid out, and openedShop takes
 * the next started intent and returns the shop id it carries. pickArea drives the area dialog by
 * the positions of its views, and pull sends a raw drag to trigger pull-to-refresh. Several tests
 * open HomeActivity first so that the located city code and coordinates are stored in SpHelper,
 * which later screens and refreshes read.
 */
package com.syberex.xy_jc

import android.content.Intent
import android.os.SystemClock
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.bm.library.PhotoView
import com.syberex.bannerlibrary.ConvenientBanner
import com.syberex.mykotlinstudy.utils.SpHelper
import com.syberex.xy_jc.adapter.ShopTypeTopAdapter
import com.syberex.xy_jc.view.FindActivity
import com.syberex.xy_jc.view.HomeActivity
import com.syberex.xy_jc.view.MessageListActivity
import com.syberex.xy_jc.view.ShopDetailsActivity
import com.syberex.xy_jc.view.ShopListJavaActivity
import com.syberex.xy_jc.view.ShopeListActivity
import com.syberex.xy_jc.widget.LocationDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Home, search and the shops of a category. */
class ShoppingTest : AppTestBase() {

    /**
     * A row not yet laid out has no child, so the adapter builds it unattached with no view to
     * recycle.
     */
    private fun row(list: ListView, pos: Int): View = list.getChildAt(pos) ?: list.adapter.getView(pos, null, list)

    /**
     * A list with no adapter counts as zero rows, so it reads as no shops instead of failing.
     */
    private fun names(list: ListView) =
        (0 until (list.adapter?.count ?: 0)).map { row(list, it).findViewById<TextView>(R.id.tv_shop_name)!!.text.toString() }

    /**
     * Fails unless the next started intent targets ShopDetailsActivity, then returns its id extra.
     */
    private fun openedShop(): String? {
        val intent = nextStarted()!!
        assertEquals(ShopDetailsActivity::class.java.name, intent.component!!.className)
        return intent.getStringExtra("id")
    }



    private fun homeList(home: HomeActivity) = home.findViewById<ListView>(R.id.lv_home_list)!!

    /** Picks a province, city and district in the area picker and confirms. */
    private fun pickArea(home: HomeActivity, vararg pos: Int) {
        click(home, R.id.ly_location)
        // The dialog's content root holds a title bar as child 0, whose third view is the confirm
        // button, and as child 1 one ListView column per level; each position in pos is clicked in
        // its column, left to right.
        val root = (ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)!!).getChildAt(0) as ViewGroup
        val columns = root.getChildAt(1) as ViewGroup
        pos.forEachIndexed { i, p -> (columns.getChildAt(i) as ListView).performItemClick(null, p, 0) }
        click((root.getChildAt(0) as ViewGroup).getChildAt(2))
    }

    /**
     * Drags downward from y 10 to 600 at x 100 in two moves, 590 pixels in all, with every event
     * stamped at the same time, then settles so the refresh can finish.
     */
    private fun pull(layout: ViewGroup) {
        val t = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 200f,
                MotionEvent.ACTION_MOVE to 600f, MotionEvent.ACTION_UP to 600f))
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        settle()
    }

    @Test
    fun homeLocatesLoadsTheDistrictAndOpensItsShops() {
        val home = open(HomeActivity::class.java)
        drain()
        // The first open stores the fix's city code and coordinates, and exactly one
        // LocationDialog is shown.
        assertEquals(listOf("310100", "31.2304", "121.4737"), listOf(SpHelper.getcityCode(), SpHelper.getLatitude(), SpHelper.getLongitude()))
        assertEquals("上海市", text(home, R.id.tv_home_location_name))
        assertEquals(1, ShadowDialog.getShownDialogs().filterIsInstance<LocationDialog>().size)

        val pager = home.findViewById<ConvenientBanner>(R.id.home_banner)!!.getChildAt(0) as ViewPager
        assertEquals(4, pager.adapter!!.count)
        val menu = home.findViewById<RecyclerView>(R.id.rv_home_menu)!!
        assertEquals(listOf("美食", "超市", "丽人", "休闲娱乐", "酒店"),
            (0 until menu.childCount).map { menu.getChildAt(it).findViewById<TextView>(R.id.tv_menu_name)!!.text.toString() })
        val list = homeList(home)
        assertEquals(listOf("老城厢小笼馆", "外滩便利超市", "衡山路美发沙龙", "长宁生鲜超市", "徐家汇面馆", "中山公园KTV"), names(list))

        // Banner page 0 opens shop 1, the ad image and the second list row both open shop 2, and
        // the third menu entry passes its position 2.
        click(pager.getChildAt(0))
        assertEquals("1", openedShop())
        click(home, R.id.iv_ad)
        assertEquals("2", openedShop())
        click(row(list, 1))
        assertEquals("2", openedShop())
        click(menu.getChildAt(2))
        assertEquals(2, nextStarted()!!.getIntExtra("item_position", -1))
        click(home, R.id.rl_search)
        assertEquals(FindActivity::class.java.name, started())
        click(home, R.id.ly_message)
        assertEquals(MessageListActivity::class.java.name, started())

        val pics = row(list, 0).findViewById<RecyclerView>(R.id.rv_item_pic)!!
        click(pics.getChildAt(1))
        val end = System.currentTimeMillis() + 5000
        // The picture preview appears asynchronously, so the test polls for up to five seconds,
        // sleeping 20 ms and settling between checks, until a popup exists.
        while (shadowOf(app).latestPopupWindow == null && System.currentTimeMillis() < end) { Thread.sleep(20); settle() }
        assertNotNull(shadowOf(app).latestPopupWindow.contentView.findViewById<PhotoView>(R.id.iv_image)!!.drawable)
        home.showPicDialog("http://127.0.0.1:1/gone.png") // a picture that does not load
        // Waits until the loading dialog is hidden, so a failed picture load must still dismiss
        // it.
        until { !home.httpLoadingDialog!!.isShowing }

        val before = list.adapter
        pull(home.findViewById(R.id.pull_to_layout)!!)
        // A refresh installs a new adapter rather than updating the old one, and reloads the same
        // six shops.
        assertNotSame(before, list.adapter)
        assertEquals(6, list.adapter.count)
    }

    @Test
    fun areaPickerCutsTheLabelToSevenCharactersAndReloads() {
        var home = open(HomeActivity::class.java)
        pickArea(home, 0, 0, 1) // 上海市 上海市 徐汇区: 3 + 1 + 3 characters, kept whole
        assertEquals("上海市\n徐汇区", text(home, R.id.tv_home_location_name))
        assertEquals("310104", SpHelper.getcityCode())
        assertEquals(listOf("衡山路美发沙龙", "徐家汇面馆"), names(homeList(home)))

        pickArea(home, 0, 0, 4) // 浦东新区: 8 characters, cut
        // The label shows the first seven characters of "上海市\n浦东新区" (eight) followed by "...",
        // while the stored address holds those seven alone.
        assertEquals("上海市\n浦东新...", text(home, R.id.tv_home_location_name))
        assertEquals("上海市\n浦东新", SpHelper.getAddress())
        assertEquals("310115", SpHelper.getcityCode())
        assertEquals(listOf<String>(), names(homeList(home)))

        pickArea(home, 1, 0, 0) // 北京市 东城区
        home.finish()
        ShadowDialog.reset()
        home = open(HomeActivity::class.java) // a stored address is loaded directly, without a new fix
        assertEquals("北京市\n东城区", text(home, R.id.tv_home_location_name))
        assertEquals(0, ShadowDialog.getShownDialogs().filterIsInstance<LocationDialog>().size)
        assertEquals(listOf("王府井酒店"), names(homeList(home)))
        val distance = { row(homeList(home), 0).findViewById<TextView>(R.id.tv_location)!!.text.toString() }
        // The first row's distance and the adapter are kept so the refresh can be shown to give a
        // new adapter with the same distance.
        val (first, before) = distance() to homeList(home).adapter
        pull(home.findViewById(R.id.pull_to_layout)!!) // a refresh sends the stored coordinates again
        assertNotSame(before, homeList(home).adapter)
        assertEquals(first, distance())

        SpHelper.saveLongitude("") // an address picked with no fix: a refresh has no coordinates to send
        home.finish()
        home = open(HomeActivity::class.java)
        val kept = homeList(home).adapter
        pull(home.findViewById(R.id.pull_to_layout)!!)
        // The same adapter object proves the refresh loaded nothing.
        assertSame(kept, homeList(home).adapter)
    }

    @Test
    fun searchSendsTheKeyForTheDistrictAndOpensResults() {
        val home = open(HomeActivity::class.java)
        drain()
        click(home, R.id.rl_search)
        val find = follow() as FindActivity
        val key = find.findViewById<EditText>(R.id.et_home_find)!!
        // Types the key, fires the keyboard search action and settles, as the search key on the
        // keyboard would.
        fun search(text: String) { key.setText(text); key.onEditorAction(EditorInfo.IME_ACTION_SEARCH); settle() }
        // A blank key is refused with a toast, and the result list never gets an adapter.
        search(" ")
        assertEquals("请输入关键词", toast())
        assertEquals(null, find.findViewById<ListView>(R.id.lv_home_list)!!.adapter)

        search("超市")
        val list = find.findViewById<ListView>(R.id.lv_home_list)!!
        assertEquals(listOf("外滩便利超市", "长宁生鲜超市"), names(list))
        search("酒店") // a shop in Beijing only
        assertEquals(listOf<String>(), names(list))
        search("面")
        click(row(list, 0))
        // The first result for 面 in this district opens shop 3.
        assertEquals("3", openedShop())
        click(find, R.id.ly_cancel)
        assertTrue(find.isFinishing)
    }

    /**
     * single fails if no fragment or several fragments of the type carry the catalogId, so each
     * catalog must have exactly one page attached.
     */
    private fun <F : Fragment> page(activity: FragmentActivity, type: Class<F>, catalogId: String): F =
        activity.supportFragmentManager.fragments.filterIsInstance(type).single { it.arguments!!.getString("catalogId") == catalogId }

    private fun pageShops(activity: FragmentActivity, type: Class<out Fragment>, catalogId: String) =
        names(page(activity, type, catalogId).view!!.findViewById(R.id.lv_shop)!!)

    @Test
    fun categoryMenuOpensItsPageAndKeepsRowAndPagesInStep() {
        val home = open(HomeActivity::class.java)
        drain()
        click(home.findViewById<RecyclerView>(R.id.rv_home_menu)!!.getChildAt(2))
        val shops = follow() as ShopListJavaActivity
        val top = shops.findViewById<RecyclerView>(R.id.rl_top)!!
        val pager = shops.findViewById<ViewPager>(R.id.vp_shop_list)!!
        val topAdapter = top.adapter as ShopTypeTopAdapter
        assertEquals(5, topAdapter.itemCount)
        // The screen opens at the tapped menu position 2, with the pager and the top row both
        // there.
        assertEquals(listOf(2, 2), listOf(pager.currentItem, topAdapter.currentItem))
        // Page 2 holds catalogId "3"; likewise page 0 holds "1" and page 1 holds "2" below.
        assertEquals(listOf("衡山路美发沙龙"), pageShops(shops, com.syberex.xy_jc.view.fragment.ShopListJavaFragment::class.java, "3"))

        // Tapping a top item moves the pager, and swiping the pager below moves the top row, so
        // the two stay in step both ways.
        click(top.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals(listOf(0, 0), listOf(pager.currentItem, topAdapter.currentItem))
        assertEquals(listOf("老城厢小笼馆", "徐家汇面馆"), pageShops(shops, com.syberex.xy_jc.view.fragment.ShopListJavaFragment::class.java, "1"))

        pager.currentItem = 1 // a swipe
        settle()
        assertEquals(1, topAdapter.currentItem)
        val list = page(shops, com.syberex.xy_jc.view.fragment.ShopListJavaFragment::class.java, "2").view!!.findViewById<ListView>(R.id.lv_shop)!!
        assertEquals(listOf("外滩便利超市", "长宁生鲜超市"), names(list))
        click(row(list, 1))
        assertEquals("6", openedShop())
    }

    @Test
    fun kotlinTwinOpensAtItsPositionWithTheSameShops() {
        open(HomeActivity::class.java) // the stored location and district
        drain()
        // Started directly with the item_position extra rather than from the menu.
        val shops = open(ShopeListActivity::class.java, Intent(app, ShopeListActivity::class.java).putExtra("item_position", 2))
        val pager = shops.findViewById<ViewPager>(R.id.vp_shop_list)!!
        assertEquals(2, pager.currentItem)
        // Page titles follow the menu names, so index 2 is 丽人, the third menu entry.
        assertEquals("丽人", pager.adapter!!.getPageTitle(2))
        val type = com.syberex.xy_jc.view.fragment.ShopeListFragment::class.java
        assertEquals(listOf("衡山路美发沙龙"), pageShops(shops, type, "3"))
        pager.currentItem = 1
        settle()
        val list = page(shops, type, "2").view!!.findViewById<ListView>(R.id.lv_shop)!!
        assertEquals(listOf("外滩便利超市", "长宁生鲜超市"), names(list))
        click(row(list, 0))
        assertEquals("2", openedShop())
    }
}
