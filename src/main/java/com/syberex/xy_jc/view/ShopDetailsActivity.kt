/*
 * Activity for one shop's page. It loads the shop's details, coupons, recommended products,
 * categories and the products of the chosen category, and lets the user favourite the shop or
 * products, like the shop, claim coupons, contact the shop and share a poster to WeChat. initData
 * assigns the result callbacks on ShopDetailsModel and then asks for the shop details and
 * categories. A category result picks the first category and loads its products. Favourite results
 * either reload both product lists or flip the shop's favourite icon. The callbacks share the shop
 * id, classifyId, isCollect and clickSCType.
 */
package com.syberex.xy_jc.view

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import com.syberex.xy_jc.R
import com.syberex.xy_jc.adapter.ClassifyProductDetailsAdapter
import com.syberex.xy_jc.adapter.ShopDetailsCouponAdapter
import com.syberex.xy_jc.adapter.ShopDetailsTypeAdapter
import com.syberex.xy_jc.adapter.ShopDetialsTjAdapter
import com.syberex.xy_jc.base.BaseActivity
import com.syberex.xy_jc.http.entity.ClassifyProductData
import com.syberex.xy_jc.http.entity.ClassifyProductResp
import com.syberex.xy_jc.http.entity.RegistReportResp
import com.syberex.xy_jc.http.entity.ShopClassifyResp
import com.syberex.xy_jc.http.entity.ShopDetailsData
import com.syberex.xy_jc.utils.glide.GlideUtils
import com.syberex.xy_jc.view.model.HomeModel
import com.syberex.xy_jc.view.model.InviteModel
import com.syberex.xy_jc.view.model.ShopDetailsModel
import kotlinx.android.synthetic.main.activity_shop_details.*

/**
 * 店铺详情
 */
class ShopDetailsActivity : BaseActivity() {

    // Issues every shop request and hands results back through the interface properties that
    // initData assigns to it.
    val shopDetailsMode by lazy { ShopDetailsModel(this) }
    private val homeModel: HomeModel by lazy { HomeModel(this) }


    var shopDetailsTypeAdapter: ShopDetailsTypeAdapter? = null
    var shopDetailsCouponAdapter: ShopDetailsCouponAdapter? = null
    var shopDetailsTjAdapter: ShopDetialsTjAdapter? = null
    // This one list instance is shared with classifyProductDetailsAdapter, so the positions passed
    // to sc and click index the category shown last.
    var typeDetailsData = arrayListOf<ClassifyProductData>()
    var classifyProductDetailsAdapter: ClassifyProductDetailsAdapter? = null


    var shopPhoneNumber = ""
    var id = ""
    var sharePic = ""
    var shareText = ""
    // Holds the category whose products are listed. Favourite results pass it to
    // getClassifyProduct, so the same category is redrawn after a product is favourited.
    var classifyId = ""
    // Says whether the shop itself is favourited, and so whether a tap on ly_sc cancels or saves.
    // The shop result sets it, and so do the type "0" favourite results.
    var isCollect = false
    // Set to 0 when a heart is tapped in the recommended grid and to 1 in the category list. Both
    // values lead to the same reload in the favourite callbacks.
    var clickSCType = 0

    override fun layoutId(): Int {
        return R.layout.activity_shop_details
    }

    override fun initData() {
        initTransparentBar()
        // The shop id from the intent. Every shop request uses it, and ContactStoreActivity
        // receives it.
        id = getStringExtras("id")
        shopDetailsMode.shopDetailsInterface = (object : ShopDetailsModel.ShopDetailsInterface {
            override fun result(shopDetailsData: ShopDetailsData) {

                // The icon and isCollect are set together, so the next tap on ly_sc sends the
                // opposite request.
                if (shopDetailsData.collection) {
                    iv_sc.setImageResource(R.mipmap.icon_sc_s)
                    isCollect = true
                } else {
                    isCollect = false
                    iv_sc.setImageResource(R.mipmap.icon_sc_n)
                }

                if (shopDetailsData.click) {
                    iv_dz.setImageResource(R.mipmap.icon_shop_details_zan)
                } else {
                    iv_dz.setImageResource(R.mipmap.icon_shop_details_zan_n)
                }

                tv_dzsl.text = shopDetailsData.clickNum.toString()

                // The nested lets skip loading when the image or its picPath is null. The logo
                // below loads the same way, with a corner value of 20.
                shopDetailsData.image?.let {
                    it.picPath?.let {
                        GlideUtils.loadRoundImage(activity as Context, iv_shop_pic, it)
                    }
                }

                shopDetailsData.logo?.let {
                    it.picPath?.let { picPath ->
                        GlideUtils.loadRoundImage(activity as Context, iv_shop_logo, picPath, 20)
                    }
                }

                tv_shop_name.text = shopDetailsData.clientName
                // When picPath is null, sharePic keeps its previous value.
                shopDetailsData.image?.let {
                    if (it.picPath != null) {
                        sharePic = shopDetailsData.image!!.picPath!!
                    }
                }

                // Used as the text of the WeChat share in sharePic.
                shareText = shopDetailsData.clientName

                // The coupon adapter is built from the first shop result. Later results, such as the
                // refresh after a like or a product favourite, hand it their coupon list.
                if (shopDetailsCouponAdapter == null) {
                    shopDetailsCouponAdapter =
                        ShopDetailsCouponAdapter(mContext!!, shopDetailsData.coupons)
                    shopDetailsCouponAdapter!!.itemClickInterface = (object :
                        ShopDetailsCouponAdapter.ItemClickInterface {
                        override fun item(position: Int, id: String) {
                            // Tapping a coupon claims it by its id. saveCouponInterface shows the
                            // success toast.
                            shopDetailsMode.saveCoupon(id)
                        }
                    })

                    // A 3-column grid that never scrolls vertically; see gridLayoutManager.
                    rv_yhj.layoutManager = gridLayoutManager
                    rv_yhj.adapter = shopDetailsCouponAdapter
                } else {
                    shopDetailsCouponAdapter!!.refreshData(shopDetailsData.coupons)
                }


                shopPhoneNumber = shopDetailsData.telephone

                // Rebuilt on every shop result. Its listener captures this result's
                // shopDetailsData, so positions index the freshly fetched products.
                shopDetailsTjAdapter =
                    ShopDetialsTjAdapter(activity!!, shopDetailsData.products)
                shopDetailsTjAdapter!!.goodsTjInterface = (object :
                    ShopDetialsTjAdapter.GoodsTjInterface {

                    override fun sc(position: Int) {
                        // Product favourites send type "1", while the shop's own favourite on
                        // ly_sc sends "0".
                        clickSCType = 0
                        var productType = "1"
                        // The product's current flag decides the request. After a type "1" result,
                        // getClient fetches the flag again.
                        if (shopDetailsData.products[position].collection) {
                            shopDetailsMode.cancelCollections(
                                shopDetailsData.products[position].uniqueId.toString(),
                                productType
                            )
                        } else {
                            shopDetailsMode.saveCollection(
                                shopDetailsData.products[position].uniqueId.toString(),
                                productType
                            )
                        }

                    }

                    // Opens GoodsDetailsActivity with the product's uniqueId under "id".
                    override fun item(position: Int) {
                        val bundle = Bundle()
                        bundle.putString(
                            "id",
                            shopDetailsData.products[position].uniqueId.toString()
                        )
                        startActivity(GoodsDetailsActivity::class.java, bundle)
                    }
                })

                rv_sjtj.layoutManager = sjtjGridLayoutManager
                rv_sjtj.adapter = shopDetailsTjAdapter
            }
        })

        // On "1" it reloads the shop and the current category for either clickSCType. For example,
        // tapping an unfavourited category item calls saveCollection(uid, "1"), the "1" result
        // calls getClient(id) and getClassifyProduct(id, classifyId), and both lists are redrawn
        // with new flags. On "0" it marks the shop as favourited.
        shopDetailsMode.collectInterface = (object : ShopDetailsModel.CollectInterface {
            override fun result(type: String) {
                if (type == "1") {
                    if (clickSCType == 0) {
                        shopDetailsMode.getClient(id)
                        shopDetailsMode.getClassifyProduct(id, classifyId)
                    } else if (clickSCType == 1) {
                        shopDetailsMode.getClient(id)
                        shopDetailsMode.getClassifyProduct(id, classifyId)
                    }
                } else if (type == "0") {
                    showToast("收藏成功")
                    iv_sc.setImageResource(R.mipmap.icon_sc_s)
                    isCollect = true
                }
            }

        })

        // Mirrors collectInterface. On "1" it reloads both lists, and on "0" it marks the shop as
        // not favourited.
        shopDetailsMode.notCollectInterface = (object : ShopDetailsModel.NotCollectInterface {
            override fun result(type: String) {
                if (type == "1") {
                    if (clickSCType == 0) {
                        shopDetailsMode.getClient(id)
                        shopDetailsMode.getClassifyProduct(id, classifyId)
                    } else if (clickSCType == 1) {
                        shopDetailsMode.getClient(id)
                        shopDetailsMode.getClassifyProduct(id, classifyId)
                    }
                } else if (type == "0") {
                    showToast("取消收藏成功")
                    iv_sc.setImageResource(R.mipmap.icon_sc_n)
                    isCollect = false
                }
            }

        })

        // Sets the filled like icon at once, then refetches the shop so clickNum and the click
        // flag come from the server.
        shopDetailsMode.likeInterface = (object : ShopDetailsModel.LikeInterface {
            override fun result() {
                iv_dz.setImageResource(R.mipmap.icon_shop_details_zan)
                shopDetailsMode.getClient(id)
            }
        })

        shopDetailsMode.saveCouponInterface = (object : ShopDetailsModel.SaveCouponInterface {
            override fun result() {
                showToast("领取成功")
            }
        })

        // First load of the shop details. shopDetailsInterface was assigned above, before this
        // call.
        shopDetailsMode.getClient(id)

        shopDetailsMode.shopClassifyInterface = (object : ShopDetailsModel.ShopClassifyInterface {
            override fun result(resp: ShopClassifyResp) {

                // The category adapter and its click listener are created only once. Later results
                // just call notifyDataSetChanged, and the listener still reads the resp captured
                // at creation.
                if (shopDetailsTypeAdapter == null) {
                    shopDetailsTypeAdapter = ShopDetailsTypeAdapter(activity!!, resp.data)
                    shopDetailsTypeAdapter!!.itemClick = (object : ShopDetailsTypeAdapter.OnItemClick {
                        override fun item(position: Int) {
                            classifyId = resp.data[position].uniqueId.toString()
                            shopDetailsMode.getClassifyProduct(id, classifyId)
                        }
                    })

                    lv_type.adapter = shopDetailsTypeAdapter
                } else {
                    shopDetailsTypeAdapter!!.notifyDataSetChanged()
                }

                // Selects the first category automatically. A null or empty list leaves classifyId
                // and the product list as they were.
                if (resp.data != null && resp.data.isNotEmpty()) {
                    classifyId = resp.data[0].uniqueId.toString()
                    shopDetailsMode.getClassifyProduct(id, classifyId)
                }

            }
        })
        shopDetailsMode.getShopClassify(id)

        shopDetailsMode.classifyProductInterface = (object : ShopDetailsModel.ClassifyProductInterface {
            override fun result(resp: ClassifyProductResp) {
                // Refills the shared list in place. A new adapter is then built and attached on
                // each result.
                typeDetailsData.clear()
                typeDetailsData.addAll(resp.data)
                classifyProductDetailsAdapter =
                    ClassifyProductDetailsAdapter(mContext!!, typeDetailsData)
                classifyProductDetailsAdapter!!.classifyDetailsInterface = (object :
                    ClassifyProductDetailsAdapter.ClassifyDetailsInterface {
                    override fun sc(position: Int) {
                        clickSCType = 1
                        // collection is nullable here, and the !! throws if it is null.
                        if (typeDetailsData[position].collection!!) {
                            shopDetailsMode.cancelCollections(
                                typeDetailsData[position].uniqueId.toString(), "1"
                            )
                        } else {
                            shopDetailsMode.saveCollection(
                                typeDetailsData[position].uniqueId.toString(), "1"
                            )
                        }
                    }

                    override fun click(position: Int) {

                        val bundle = Bundle()
                        bundle.putString(
                            "id",
                            typeDetailsData[position].uniqueId.toString()
                        )
                        startActivity(GoodsDetailsActivity::class.java, bundle)
                    }
                })
                ly_type_details.adapter = classifyProductDetailsAdapter

            }
        })

        // The share button first calls registReport. Its result's poster URL becomes the image
        // passed to sharePic.
        inviteModel.registReportInterface = (object : InviteModel.RegistReportInterface {
            override fun result(data: RegistReportResp.RegistReportData) {
                sharePic(data.poster)
            }
        })
    }

    // This property initializer runs at construction with the activity as context. Returning false
    // from canScrollVertically keeps the 3-column coupon grid from scrolling vertically by itself.
    var gridLayoutManager = object : GridLayoutManager(this, 3) {
        override fun canScrollVertically(): Boolean {
            return false
        }
    }

    // A separate instance for the recommended grid, because a RecyclerView LayoutManager can be
    // attached to only one RecyclerView.
    var sjtjGridLayoutManager = object : GridLayoutManager(this, 3) {
        override fun canScrollVertically(): Boolean {
            return false
        }
    }

    override fun initEvent() {
        ly_title_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })

        // Toggles the shop's own favourite with type "0". The outcome comes back through
        // collectInterface or notCollectInterface with "0".
        ly_sc.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {
                var productType = "0"
                if (isCollect) {
                    shopDetailsMode.cancelCollections(id, productType)
                } else {
                    shopDetailsMode.saveCollection(id, productType)
                }

            }

        })

        // Opens the contact screen for this shop id.
        ly_lxsj.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val bundle = Bundle()
                bundle.putString("id", id)
                startActivity(ContactStoreActivity::class.java, bundle)
            }
        })

        // The like result is handled by likeInterface.
        ly_dz.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {
                shopDetailsMode.userLikes(id)
            }
        })

        // Sharing goes through registReportInterface, which calls sharePic with the poster.
        ly_share.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {
                inviteModel.registReport()
            }
        })
    }

    // Lazy, so the model is created on its first access in initData, even though it is declared
    // after that method.
    private val inviteModel: InviteModel by lazy { InviteModel(this) }

    // Shares one image to WeChat friends. The title is the app name, the text is the shop name
    // kept in shareText, and the image is the poster URL. The listener shows a toast on
    // completion, on cancel and on error.
    fun sharePic(url: String) {
        val sp: Platform.ShareParams = Platform.ShareParams()
        sp.title = activity!!.resources.getString(R.string.app_name)
        sp.text = shareText
        sp.imageUrl = url
        sp.shareType = Platform.SHARE_IMAGE
        val platform: Platform = ShareSDK.getPlatform(Wechat.NAME)
        platform.platformActionListener = object : PlatformActionListener {
            override fun onComplete(p0: Platform?, p1: Int, p2: HashMap<String, Any>?) {
                showToast("分享成功")
            }

            override fun onCancel(p0: Platform?, p1: Int) {
                showToast("取消分享")
            }

            override fun onError(p0: Platform?, p1: Int, p2: Throwable?) {
                showToast("分享失败")
            }

        }
        // The outcome reaches the PlatformActionListener set above, not the caller.
        platform.share(sp)
    }

}
