/*
 * Robolectric tests that drive the shop-details, goods-details and contact-store screens starting
 * from the top row of the home list, checking the texts, toasts, icons and started intents each
 * tap produces. firstShop opens the home screen, taps the first row and casts the followed
 * activity to ShopDetailsActivity, which every test then works on. The row helpers read laid-out
 * children where they exist and otherwise have the adapter build the row. A share's outcome is
 * chosen by setting the xy_jc.share.result system property before the tap, and map navigation by
 * installing packages in Robolectric's package manager.
 */
package com.syberex.xy_jc

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.syberex.bannerlibrary.ConvenientBanner
import com.syberex.xy_jc.view.ContactStoreActivity
import com.syberex.xy_jc.view.GoodsDetailsActivity
import com.syberex.xy_jc.view.HomeActivity
import com.syberex.xy_jc.view.ShopDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Shop details, goods details and contacting the shop. */
class ShopDetailsTest : AppTestBase() {


    /** Opens the first shop of the home list (老城厢小笼馆, id 1). */
    private fun firstShop(): ShopDetailsActivity {
        val home = open(HomeActivity::class.java)
        drain()
        val list = home.findViewById<ListView>(R.id.lv_home_list)!!
        click(list.getChildAt(0))
        return follow() as ShopDetailsActivity
    }

    /**
     * Reads the TextView with the given id from each of the first count rows that item yields, in
     * order; item decides how a row is found, since RecyclerView rows come from getChildAt while
     * ListView rows may need typeRow.
     */
    private fun texts(count: Int, item: (Int) -> View, id: Int) =
        (0 until count).map { item(it).findViewById<TextView>(id)!!.text.toString() }

    private fun recommended(shop: ShopDetailsActivity) = shop.findViewById<RecyclerView>(R.id.rv_sjtj)!!

    private fun typeProducts(shop: ShopDetailsActivity) = shop.findViewById<ListView>(R.id.ly_type_details)!!

    /**
     * getChildAt gives null for a row the list has not laid out, so that row is built by the
     * adapter with no view to recycle and is never added to the list.
     */
    private fun typeRow(shop: ShopDetailsActivity, pos: Int): View =
        typeProducts(shop).let { it.getChildAt(pos) ?: it.adapter.getView(pos, null, it) }

    /**
     * Robolectric records the resource id a drawable was created from, so an icon state is checked
     * by which mipmap the ImageView currently shows.
     */
    private fun icon(view: ImageView) = shadowOf(view.drawable).createdFromResId


    @Test
    fun shopDetailsShowItsOffersAndLetTheShopperClaimLikeAndShare() {
        shopperLogin()
        val shop = firstShop()
        assertEquals("老城厢小笼馆", text(shop, R.id.tv_shop_name))
        assertEquals("12", text(shop, R.id.tv_dzsl))

        val coupons = shop.findViewById<RecyclerView>(R.id.rv_yhj)!!
        assertEquals(listOf("￥5.0优惠券", "￥20.0优惠券"), texts(2, { coupons.getChildAt(it) }, R.id.tv_money))
        // The same coupon is claimed twice; the second tap must give the already-claimed toast, so
        // the claim is remembered between taps.
        click(coupons.getChildAt(0).findViewById<View>(R.id.tv_lq)!!)
        assertEquals("领取成功", toast())
        click(coupons.getChildAt(0).findViewById<View>(R.id.tv_lq)!!)
        assertEquals("您已领取过该优惠券", toast())

        val tj = recommended(shop)
        assertEquals(listOf("鲜肉小笼", "蟹粉小笼"), texts(tj.childCount, { tj.getChildAt(it) }, R.id.tv_goods_name))
        val types = shop.findViewById<ListView>(R.id.lv_type)!!
        assertEquals(2, types.adapter.count)
        // Before any type is tapped the product list shows the first type's goods, here the same
        // two as the recommended row.
        assertEquals(listOf("鲜肉小笼", "蟹粉小笼"), texts(typeProducts(shop).adapter.count, { typeRow(shop, it) }, R.id.goods_name))
        // Tapping the second type replaces the product list, so the count and rows are read again
        // from the list's adapter afterwards.
        click(types.getChildAt(1).findViewById<View>(R.id.ly_item)!!)
        assertEquals(listOf("鸭血粉丝汤", "蛋皮汤"), texts(typeProducts(shop).adapter.count, { typeRow(shop, it) }, R.id.goods_name))

        // One tap on like raises the count by one, 12 to 13, and switches the like icon.
        click(shop, R.id.ly_dz)
        assertEquals("13", text(shop, R.id.tv_dzsl))
        assertEquals(R.mipmap.icon_shop_details_zan, icon(shop.findViewById(R.id.iv_dz)!!))

        click(shop, R.id.ly_share)
        assertEquals("分享成功", toast())
        // Each share tap takes its outcome from the property as set at that moment: the error and
        // cancel values give the failure and cancel toasts.
        System.setProperty("xy_jc.share.result", "error")
        click(shop, R.id.ly_share)
        assertEquals("分享失败", toast())
        System.setProperty("xy_jc.share.result", "cancel")
        click(shop, R.id.ly_share)
        assertEquals("取消分享", toast())

        click(shop, R.id.ly_lxsj)
        val contact = nextStarted()!!
        // The contact screen receives the shop id as the string "1", not an int.
        assertEquals(listOf(ContactStoreActivity::class.java.name, "1"), listOf(contact.component!!.className, contact.getStringExtra("id")))
        // Tapping the second recommended product starts an activity carrying that product's id,
        // "2".
        click(tj.getChildAt(1).findViewById<View>(R.id.ly_item)!!)
        assertEquals("2", nextStarted()!!.getStringExtra("id"))
    }

    @Test
    fun favouritesToggleBothWaysForTheShopAndFromEitherProductList() {
        shopperLogin()
        val shop = firstShop()
        val sc = shop.findViewById<ImageView>(R.id.iv_sc)!!
        click(shop, R.id.ly_sc)
        assertEquals(listOf("收藏成功", R.mipmap.icon_sc_s), listOf(toast(), icon(sc)))
        click(shop, R.id.ly_sc)
        assertEquals(listOf("取消收藏成功", R.mipmap.icon_sc_n), listOf(toast(), icon(sc)))

        // Rebuilt on each call, so after a toggle in one list the icon is read again from both
        // lists.
        fun states() = listOf(icon(recommended(shop).getChildAt(0).findViewById(R.id.iv_good_sc)!!),
            icon(typeRow(shop, 0).findViewById(R.id.iv_good_sc)!!)) // both show product 鲜肉小笼
        assertEquals(listOf(R.mipmap.icon_goods_sc_n, R.mipmap.icon_goods_sc_n), states())
        // Toggling in either list flips the icon in both, and toggling from the other list undoes
        // it, so each product has one favourite state shared by both lists.
        click(recommended(shop).getChildAt(0).findViewById<View>(R.id.iv_good_sc)!!)
        assertEquals(listOf(R.mipmap.icon_goods_sc_s, R.mipmap.icon_goods_sc_s), states())
        click(typeRow(shop, 0).findViewById<View>(R.id.iv_good_sc)!!)
        assertEquals(listOf(R.mipmap.icon_goods_sc_n, R.mipmap.icon_goods_sc_n), states())
        click(typeRow(shop, 0).findViewById<View>(R.id.iv_good_sc)!!)
        assertEquals(listOf(R.mipmap.icon_goods_sc_s, R.mipmap.icon_goods_sc_s), states())
        click(recommended(shop).getChildAt(0).findViewById<View>(R.id.iv_good_sc)!!)
        assertEquals(listOf(R.mipmap.icon_goods_sc_n, R.mipmap.icon_goods_sc_n), states())
    }

    @Test
    fun goodsDetailsShowNamePicturesAndContent() {
        val shop = firstShop()
        click(recommended(shop).getChildAt(0).findViewById<View>(R.id.ly_item)!!)
        val goods = follow() as GoodsDetailsActivity
        assertEquals("鲜肉小笼", text(goods, R.id.tv_goods_name))
        // The banner's first child is its ViewPager; an adapter count of 2 means two pictures.
        assertEquals(2, (goods.findViewById<ConvenientBanner>(R.id.gift_banner)!!.getChildAt(0) as ViewPager).adapter!!.count)
        // The content is loaded as HTML through loadDataWithBaseURL, so the recorded data is
        // searched for the description.
        assertTrue(shadowOf(goods.findViewById<WebView>(R.id.wv_content)!!).lastLoadDataWithBaseURL.data.contains("一笼八只，皮薄汁多。"))
    }

    @Test
    fun contactStoreCallsAndNavigatesWithTheInstalledMap() {
        val shop = firstShop()
        click(shop, R.id.ly_lxsj)
        val contact = follow() as ContactStoreActivity
        assertEquals(listOf("老城厢小笼馆", "联系电话：13800000001", "所在位置：上海市黄浦区豫园路85号", "一键导航(1.79km)"),
            listOf(R.id.tv_store_name, R.id.tv_contact_mobile, R.id.tv_store_location, R.id.tv_dh).map { text(contact, it) })
        assertTrue(shadowOf(contact.findViewById<WebView>(R.id.wv_shop_introduce)!!).lastLoadDataWithBaseURL.data.contains("百年老店"))

        // The phone tap starts a dial intent with a tel: URI, not a direct call.
        click(contact, R.id.ly_call_phone)
        val call = nextStarted()!!
        assertEquals(listOf(Intent.ACTION_DIAL, Uri.parse("tel:13800000001")), listOf(call.action, call.data))

        // Each pick opens the navigation popup again from ly_dh and requires the tapped option to
        // close it, so choose can be repeated.
        fun choose(id: Int) {
            click(contact, R.id.ly_dh)
            val popup = shadowOf(app).latestPopupWindow
            assertTrue(popup.isShowing)
            click(popup.contentView.findViewById<View>(id)!!)
            assertFalse(popup.isShowing)
        }
        choose(R.id.tv_bd)
        assertEquals("请安装百度地图", toast())
        choose(R.id.tv_gd)
        assertEquals("请安装高德地图", toast())

        // With packages of these names installed, the same picks start the map apps instead of
        // asking for an install.
        for (p in listOf("com.baidu.BaiduMap", "com.autonavi.minimap"))
            shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = p })
        choose(R.id.tv_bd)
        val baidu = nextStarted()!!
        assertEquals("com.baidu.BaiduMap", baidu.`package`)
        // The Baidu URI carries both the origin, the stored fix 31.2304,121.4737, and the store's
        // position 31.2272,121.4921.
        assertTrue(baidu.dataString!!, baidu.dataString!!.contains("latlng:31.2304,121.4737") && baidu.dataString!!.contains("latlng:31.2272,121.4921"))
        choose(R.id.tv_gd)
        val gaode = nextStarted()!!.dataString!!
        // The Gaode route URI names the app by its app_name string and passes the start as
        // slat/slon and the destination as dlat/dlon.
        assertTrue(gaode, gaode.startsWith("androidamap://route?sourceApplication=" + app.getString(R.string.app_name) + "&")
                && gaode.contains("slat=31.2304&slon=121.4737&dlat=31.2272&dlon=121.4921"))
    }
}
