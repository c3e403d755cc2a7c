/*
 * Shows a gift's details for the id passed in the launching intent and runs the points exchange as
 * a chain of callbacks. initData registers listeners on GiftDetailsModel and UserModel before the
 * requests that fire them. A tap on the exchange button fetches the delivery addresses; a
 * non-empty list stores its first entry and requests the user's info, whose points are compared
 * with giftAllNumber before a confirm dialog calls exchange. The minus and plus buttons keep
 * exchangeCount, giftAllNumber and the shown count and total in step.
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
import com.syberex.xy_jc.http.entity.AddDetaislResp
import com.syberex.xy_jc.http.entity.GiftDetailsFData
import com.syberex.xy_jc.http.entity.GiftDetailsFDetails
import com.syberex.xy_jc.http.entity.UserInfoData
import com.syberex.xy_jc.utils.AppUtils
import com.syberex.xy_jc.utils.BannerHelper
import com.syberex.xy_jc.utils.glide.GlideUtils
import com.syberex.xy_jc.view.model.GiftDetailsModel
import com.syberex.xy_jc.view.model.UserModel
import com.syberex.xy_jc.widget.ExChangeDialog

/*礼品详情*/
class GiftDetailsActivity : BaseActivity() {
    val giftDetailsMode: GiftDetailsModel by lazy { GiftDetailsModel(this) }
    private val userModel: UserModel by lazy { UserModel(this) }
    /**
     * Typed to the gift's picture entries so the holder below receives GiftDetailsFData.Pic items.
     */
    private val bannerHelper: BannerHelper<GiftDetailsFData.Pic> by lazy { BannerHelper<GiftDetailsFData.Pic>() }

    /**
     * Filled from the "id" extra in initData and reused both for the detail request and for the
     * final exchange call.
     */
    private var giftId = "" //礼品ID
    private var exchangeCount: Int = 1    //默认要兑换商品个数
    /**
     * Stays 0 until the detail response arrives, so tapping plus before then keeps the total at 0.
     */
    var giftNumber: Int = 0   //当前单个礼品总兑换积分数
    /**
     * Always giftNumber times exchangeCount. For example, 50 points each with a count of 3 gives
     * 150. This total, not the single price, is checked against the user's points.
     */
    var giftAllNumber: Int = 0   //礼品返回总的兑换积分数
    /**
     * These three hold the first address entry; they are set just before userInfo is requested, so
     * the confirm dialog always sends the address that passed the check.
     */
    private var contract = ""
    private var phone = ""
    private var address = ""

    override fun layoutId(): Int = R.layout.activity_gift_details

    override fun initData() {
        initWhiteBar(true)
        // Registered before giftDetail is called below so the response has a listener to reach.
        giftDetailsMode.giftDetailsInterface = (object : GiftDetailsModel.GiftDetailsInterface {
            override fun result(resp: GiftDetailsFDetails) {
                GlideUtils.loadRoundImage(mContext!!, findViewById(R.id.iv_gift_pic), resp.data.image)
                // The banner is only filled when pictures are present; otherwise it is left as the
                // layout built it.
                if (resp.data.pics != null) {
                    bannerHelper.intoConvenientBanner(resp.data.pics, findViewById(R.id.gift_banner), LocalImageHolderView())
                }
                val tvName = findViewById<TextView>(R.id.tv_gift_name)
                tvName.text = resp.data.name
                val tvIntegral = findViewById<TextView>(R.id.tv_gift_jf)
                tvIntegral.text = resp.data.giftNum.toString()
                val tvNeedIntegral = findViewById<TextView>(R.id.tv_gift_need_jf)
                // The single price is shown as the total because the count starts at 1.
                tvNeedIntegral.text = "兑换需消耗总积分：${resp.data.giftNum}"
                // 单个礼品积分
                giftNumber = resp.data.giftNum
                // 单个商品的总积分，如果默认为1那就和单个商品积分一样
                giftAllNumber = giftNumber
                val tvContent = findViewById<WebView>(R.id.wv_content)
                // The remark is wrapped by AppUtils.getHtmlData and loaded with no base URL and no
                // history URL.
                tvContent.loadDataWithBaseURL(null, AppUtils.getHtmlData(resp.data.remark), "text/html", "utf-8", null)
            }
        })
        // 设置id
        giftId = getStringExtras("id")
        //获取礼品详情
        giftDetailsMode.giftDetail(giftId)
        // 设置收货地址列表接口
        giftDetailsMode.giftAddrInterface = (object : GiftDetailsModel.GiftAddrInterface {
            // A null list and an empty list both end in dialog type 1; only a non-empty list moves
            // on to the points check.
            override fun result(resp: AddDetaislResp) {
                if (resp.data == null) {
                    // 为空的请去填写
                    ExChangeDialog(mContext!!, 1).show()
                } else {
                    if (resp.data.size >= 0) {
                        if (resp.data.isEmpty()) {
                            // 为空的请去填写
                            ExChangeDialog(mContext!!, 1).show()
                            return
                        }
                        // 获取成功并且有地址之后获取用户信息判断用户的中积分情况
                        contract = resp.data[0].contact
                        phone = resp.data[0].telephone
                        // The parts are joined with no separator, so province, city, area and
                        // street run together in one string.
                        address = (resp.data[0].province + resp.data[0].city + resp.data[0].area + resp.data[0].addr)
                        // The response reaches userInfoInterface below, which continues the
                        // exchange chain.
                        userModel.userInfo()
                    } else {
                        // 为空的请去填写
                        ExChangeDialog(mContext!!, 1).show()
                    }
                }
            }

        })
        // 设置用户信息获取接口
        userModel.userInfoInterface = (object : UserModel.UserInfoInterface {
            override fun result(userInfoData: UserInfoData) {
                // The check is strict less-than, so points equal to the total pass: 150 points
                // against a total of 150 opens the confirm dialog.
                if (userInfoData.integral < giftAllNumber) {
                    // 积分不足
                    ExChangeDialog(mContext!!, 2).show()
                } else {
                    // 积分足够
                    val dialog = ExChangeDialog(mContext!!, 3)
                    // exchangeCount is read when the user confirms, not when the points were
                    // checked.
                    dialog.exChangeInterface = (object : ExChangeDialog.ExChangeInterface {
                        override fun exchange() {
                            // 确认兑换
                            giftDetailsMode.exchange(giftId, exchangeCount.toString(), contract, phone, address)
                        }
                    })
                    dialog.show()
                }
            }
        })
        // 设置兑换礼品的接口
        giftDetailsMode.exchangeGiftInterface = (object : GiftDetailsModel.ExChangeGiftInterface {
            // After success only dialog type 0 is shown; the count and totals keep their values.
            override fun result() {
                // 兑换成功
                ExChangeDialog(mContext!!, 0).show()
            }

        })

    }

    override fun initEvent() {
        val tvExchange = findViewById<TextView>(R.id.tv_dh)
        // Each tap restarts the whole chain from the address fetch.
        tvExchange.setOnClickListener {
            // 开始兑换之前先获取一下收货地址
            giftDetailsMode.getGiftAddr()
        }
        // 对数量增减点击判断获取到最新的总积分
        val ivGiftJs = findViewById<ImageView>(R.id.iv_gift_js)
        ivGiftJs.setOnClickListener {
            val tvCount = findViewById<TextView>(R.id.tv_goods_count)
            // This compares the displayed text, so the count never drops below 1 while the text
            // and exchangeCount stay in step.
            if (getTextString(tvCount) == "1") {
                // 当等于1时不能在减
            } else {
                // With a count of 3 and 50 points each, this gives a count of 2 and a total of
                // 100.
                exchangeCount -= 1
                giftAllNumber = giftNumber * exchangeCount
                val tvGiftAllJF = findViewById<TextView>(R.id.tv_gift_need_jf)
                tvGiftAllJF.text = "兑换需消耗总积分：$giftAllNumber"
                tvCount.text = exchangeCount.toString()
            }
        }
        val ivGiftZJ = findViewById<ImageView>(R.id.iv_gift_zj)
        ivGiftZJ.setOnClickListener {
            // No upper bound is applied here; from 1 at 50 points each, one tap gives 2 and a
            // total of 100.
            exchangeCount += 1
            giftAllNumber = exchangeCount * giftNumber
            val tvGiftAllJF = findViewById<TextView>(R.id.tv_gift_need_jf)
            tvGiftAllJF.text = "兑换需消耗总积分：$giftAllNumber"
            val tvCount = findViewById<TextView>(R.id.tv_goods_count)
            tvCount.text = exchangeCount.toString()
        }
        val titleBack = findViewById<LinearLayout>(R.id.ly_title_back)
        titleBack.setOnClickListener {
            finish()
        }
    }

    /**
     * Banner page holder: createView builds the ImageView that UpdateUI later fills, so createView
     * must run first for each holder.
     */
    inner class LocalImageHolderView : Holder<GiftDetailsFData.Pic> {
        private var imageView: ImageView? = null
        override fun createView(context: Context): View {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = ImageView(context)
            // FIT_XY stretches each picture to the full page, ignoring its aspect ratio.
            imageView!!.scaleType = ImageView.ScaleType.FIT_XY
            return imageView!!
        }

        override fun UpdateUI(context: Context, position: Int, bannersBean: GiftDetailsFData.Pic) {
            // Loads the picture's picPath into the view made in createView.
            GlideUtils.loadImage(context, imageView, bannersBean.picPath)
        }
    }
}
