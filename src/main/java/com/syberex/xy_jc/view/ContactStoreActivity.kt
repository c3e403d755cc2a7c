/*
 * Shows one shop's contact details and offers phone and map navigation to it. initData builds the
 * map-choice popup view, reads the shop id from the intent and requests the shop through
 * ShopDetailsModel. The listener fills the views and stores the name, address, phone and
 * coordinates in fields. The click handlers later read those fields. Navigation starts from the
 * latitude and longitude held in SpHelper and ends at the stored shop coordinates, through Baidu
 * or Amap.
 */
package com.syberex.xy_jc.view

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.syberex.mykotlinstudy.utils.SpHelper
import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseActivity
import com.syberex.xy_jc.http.entity.ShopDetailsData
import com.syberex.xy_jc.utils.AppUtils
import com.syberex.xy_jc.utils.MapNaviUtils
import com.syberex.xy_jc.utils.PopShowUtils
import com.syberex.xy_jc.utils.glide.GlideUtils
import com.syberex.xy_jc.view.model.ShopDetailsModel
import kotlinx.android.synthetic.main.activity_contact_store.*

class ContactStoreActivity : BaseActivity() {

    private val shopDetailsMode by lazy { ShopDetailsModel(this) }
    // These stay 0.0 until the details result arrives. A navigation tap before that targets 0,0.
    private var dlat: Double = 0.0
    private var dlon: Double = 0.0
    private var shopName: String? = ""
    private var shopAddress: String? = ""
    private var shopPhone: String? = ""
    private var shopHeadUrl: String? = ""
    private var shopId: String? = ""
    private var popView: View? = null
    // This is assigned only when the navigation row is tapped. The popup's own buttons dismiss it
    // through this reference.
    private var popupWindow: PopupWindow? = null


    override fun initData() {

        initWhiteUserBar(v_bar)

        tv_title.text = "联系商家"

        initPopWindow()

        // The shop id comes from the "id" extra. If that extra is missing, the `!!` at the
        // getClient call throws.
        shopId = getStringExtras("id")

        shopDetailsMode.shopDetailsInterface = (object : ShopDetailsModel.ShopDetailsInterface {
            override fun result(shopDetailsData: ShopDetailsData) {

                shopName = shopDetailsData.clientName
                shopAddress = shopDetailsData.localtion
                shopPhone = shopDetailsData.telephone

                tv_contact_mobile.text = "联系电话：" + shopDetailsData.telephone
                tv_store_location.text = "所在位置：" + shopAddress
                tv_store_name.text = shopName
                // The distance is shown as delivered, in km. For example, a distance of 3.5 gives
                // "一键导航(3.5km)".
                tv_dh.text = "一键导航(" + shopDetailsData.distance.toString() + "km)"

                dlat = shopDetailsData.latitude
                dlon = shopDetailsData.longitude

                val logo = shopDetailsData.logo
                // The logo is loaded only when both the logo and its picPath are non-null, with a
                // corner radius of 20.
                if (logo != null) {
                    val picPath = logo.picPath
                    picPath?.let {
                        GlideUtils.loadRoundImage(
                            activity,
                            iv_store_logo,
                            picPath,
                            20
                        )
                    }
                }
                val introduce = shopDetailsData.introduce   //商家介绍
                // The introduction text is wrapped by getHtmlData and then loaded into the WebView
                // with a null base URL.
                val htmlData = AppUtils.getHtmlData(introduce)
                wv_shop_introduce.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null)
            }
        })
        shopDetailsMode.getClient(shopId!!)
    }


    override fun initEvent() {
        //标题栏返回
        ly_title_back.setOnClickListener { finish() }
        //联系电话
        ly_call_phone.setOnClickListener {
            AppUtils.callPhone(mContext!!, shopPhone)
        }

        //一键导航
        ly_dh.setOnClickListener {
            // The popup is shown over this window, and the returned PopupWindow is kept so the
            // popup buttons can close it.
            popupWindow = PopShowUtils.showPopwindow(popView!!, activity!!.window)
        }
    }


    // This is called from initData, so the popup view and its three listeners exist before any
    // tap.
    private fun initPopWindow() {
        popView = LayoutInflater.from(activity).inflate(R.layout.pop_map_choose, null)
        val tvBdMap = popView!!.findViewById<TextView>(R.id.tv_bd)
        val tvGdMap = popView!!.findViewById<TextView>(R.id.tv_gd)
        val tvCancel = popView!!.findViewById<TextView>(R.id.tv_cancel)

        tvBdMap.setOnClickListener {
            // The popup is dismissed first on every choice, whether or not the map app is
            // installed.
            popupWindow!!.dismiss()
            if (MapNaviUtils.isBaiduMapInstalled()) {
                MapNaviUtils.openBaiDuNavi(
                    mContext!!,
                    SpHelper.getLatitude()!!.toDouble(),
                    SpHelper.getLongitude()!!.toDouble(),
                    "我的位置",
                    dlat,
                    dlon,
                    shopAddress
                )
            } else {
                showToast("请安装百度地图")
            }
        }

        tvGdMap.setOnClickListener {
            popupWindow!!.dismiss()
            if (MapNaviUtils.isGdMapInstalled()) {
                //高德
                val intent = Intent(Intent.ACTION_VIEW)
                // Setting the package makes the view intent resolve only to the Amap app, not a
                // chooser.
                intent.setPackage("com.autonavi.minimap")
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                val stringBuilder = StringBuilder()
                // The route URI uses the stored start position and the shop as the destination.
                // For example, dlat 30.5 and dlon 114.3 give
                // "...&dlat=30.5&dlon=114.3&dname=<address>&dev=0&m=0&t=1".
                stringBuilder.append("androidamap://route?")
                    .append("sourceApplication=").append(getString(R.string.app_name))
                    .append("&sname=").append("我的位置")
                    .append("&slat=").append(SpHelper.getLatitude())
                    .append("&slon=").append(SpHelper.getLongitude())
                    .append("&dlat=").append(dlat)
                    .append("&dlon=").append(dlon)
                    .append("&dname=").append(shopAddress)
                    .append("&dev=0&m=0&t=1")
                intent.data = Uri.parse(stringBuilder.toString())
                startActivity(intent)
            } else {
                showToast("请安装高德地图")
            }
        }

        // Cancel only closes the popup without starting navigation.
        tvCancel.setOnClickListener { popupWindow!!.dismiss() }
    }

    override fun layoutId(): Int = R.layout.activity_contact_store
}
