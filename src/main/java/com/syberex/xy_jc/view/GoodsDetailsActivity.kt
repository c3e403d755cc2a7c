/*
 * Shows a product's details for the id passed in the launching intent. initData reads the id,
 * registers the GoodsDetailsModel listener and then requests the detail; the response fills the
 * picture banner, the name and the HTML description. initEvent only wires the back button.
 */
package com.syberex.xy_jc.view

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.syberex.bannerlibrary.holder.Holder
import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseActivity
import com.syberex.xy_jc.http.entity.ProductDetailsData
import com.syberex.xy_jc.utils.AppUtils
import com.syberex.xy_jc.utils.BannerHelper
import com.syberex.xy_jc.utils.glide.GlideUtils
import com.syberex.xy_jc.view.model.GoodsDetailsModel

/*商品详情界面*/
class GoodsDetailsActivity : BaseActivity() {
    /**
     * Created lazily with this activity on first use, which is in initData.
     */
    private val goodsDetailsModel: GoodsDetailsModel by lazy { GoodsDetailsModel(this) }
    private val bannerHelper: BannerHelper<ProductDetailsData.Pic> by lazy { BannerHelper<ProductDetailsData.Pic>() }

    private var goodsId = ""
    override fun layoutId(): Int = R.layout.activity_goods_details

    override fun initData() {
        initWhiteBar(true)
        // Read before the request below, which sends it.
        goodsId = getStringExtras("id")
        // 设置获取商品中的详情接口
        goodsDetailsModel.goodsDetailsInterface = (object : GoodsDetailsModel.GoodsDetailsInterface {
            override fun result(resp: ProductDetailsData) {
                // Without pictures the banner is left untouched.
                if (resp.productPics != null) {
                    bannerHelper.intoConvenientBanner(resp.productPics, findViewById(R.id.gift_banner), LocalImageHolderView())
                }
                val tvGoodsName = findViewById<TextView>(R.id.tv_goods_name)
                tvGoodsName.text = resp.name
                // A null content leaves the WebView as the layout built it.
                if (resp.content != null) {
                    val webView = findViewById<WebView>(R.id.wv_content)
                    webView.loadDataWithBaseURL(null, AppUtils.getHtmlData(resp.content), "text/html", "utf-8", null)
                }
            }
        })
        // Sent after the listener is set so the response is handled.
        goodsDetailsModel.goodsDetail(goodsId)
    }

    override fun initEvent() {
        val lyBack = findViewById<LinearLayout>(R.id.ly_title_back)
        lyBack.setOnClickListener {
            finish()
        }
    }

    /**
     * Same pattern as the gift screen: createView makes the ImageView that UpdateUI fills with
     * each picture's picPath.
     */
    inner class LocalImageHolderView : Holder<ProductDetailsData.Pic> {
        private var imageView: ImageView? = null
        override fun createView(context: Context): View {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = ImageView(context)
            imageView!!.scaleType = ImageView.ScaleType.FIT_XY
            return imageView!!
        }

        override fun UpdateUI(context: Context, position: Int, bannersBean: ProductDetailsData.Pic) {
            GlideUtils.loadImage(context, imageView, bannersBean.picPath)
        }
    }
}
