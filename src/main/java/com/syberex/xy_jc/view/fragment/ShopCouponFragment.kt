/*
 * Shows coupons in lv_shop_coupon in one of three modes set by the "type" argument. Each time the
 * fragment becomes visible it reads type and requests client base info. The client-info callback
 * passes the returned uniqueId on: type 0 requests client coupons, and types 1 and 2 request
 * person coupons with false or true. The coupon callbacks then build a fresh adapter and bind it
 * to the list. In type 1, tapping an item opens WriteOffActivity with the item position and the
 * stored uniqueId. All three callbacks are wired in onLazyAfterView and share the type and
 * uniqueId fields.
 */
package com.syberex.xy_jc.view.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import com.syberex.xy_jc.R
import com.syberex.xy_jc.adapter.CouponUserAdapter
import com.syberex.xy_jc.adapter.ShopCouponAdapter
import com.syberex.xy_jc.adapter.UseCouponAdapter
import com.syberex.xy_jc.base.BaseLazyFragment
import com.syberex.xy_jc.constant.Constant
import com.syberex.xy_jc.http.entity.ClientBaseResp
import com.syberex.xy_jc.http.entity.ClientCouponData
import com.syberex.xy_jc.http.entity.ClientCouponResp
import com.syberex.xy_jc.http.entity.PersonCouponResp
import com.syberex.xy_jc.view.WriteOffActivity
import com.syberex.xy_jc.view.model.ShopCouponModel
import com.syberex.xy_jc.view.model.UserModel
import kotlinx.android.synthetic.main.fragment_shop_coupon.*

class ShopCouponFragment : BaseLazyFragment() {

    private var dataList = ArrayList<ClientCouponData>()
    private var shopCouponAdapter: ShopCouponAdapter? = null
    private val shopcouponMode by lazy { ShopCouponModel(context!!) }
    private val userModel by lazy { UserModel(context!!) }
    // 0, 1 or 2 select the modes described for the callbacks below; other values send the
    // client-info request and then do nothing.
    internal var type = 0
    internal var useCouponAdapter: UseCouponAdapter? = null
    internal var couponUserAdapter: CouponUserAdapter? = null
    // Only the type 1 branch sets this, and item clicks read it, so it holds its initial value
    // until a type 1 response arrives.
    internal var uniqueId: String = ""

    override fun initImmersionBar() {
    }

    override fun layoutID(): Int {
        return R.layout.fragment_shop_coupon
    }

    override fun onLazyAfterView() {
        super.onLazyAfterView()
        // Pull-to-refresh and load-more are both off, so the list reloads only through onVisible.
        pull_to_layout.setCanRefresh(false)
        pull_to_layout.setCanLoadMore(false)
        userModel.clientInfoInterface = (object : UserModel.ClientInfoInterface {
            override fun result(resp: ClientBaseResp) {
                if (type == 0) {
                    // The string template turns uniqueId into a String whatever its declared type.
                    shopcouponMode.getClientCoupon("${resp.data.uniqueId}")
                } else if (type == 1) {
                    uniqueId = "${resp.data.uniqueId}"
                    shopcouponMode.getPersonCoupon("${resp.data.uniqueId}", false)
                } else if (type == 2) {
                    shopcouponMode.getPersonCoupon("${resp.data.uniqueId}", true)
                }
            }
        })
        shopcouponMode.clientCouponInterface = (object : ShopCouponModel.ClientCouponInterface {
            override fun result(resp: ClientCouponResp) {
                // Clearing first means dataList holds only the latest response, never a merge with
                // earlier results.
                dataList.clear()
                dataList.addAll(resp.data)

                shopCouponAdapter = ShopCouponAdapter(context!!, dataList)
                lv_shop_coupon.adapter = shopCouponAdapter
                shopCouponAdapter!!.notifyDataSetChanged()
            }

        })
        shopcouponMode.personCouponInterface = (object : ShopCouponModel.PersonCouponInterface {
            override fun result(resp: PersonCouponResp) {
                // Type 0 takes no action on person coupon responses, because it gets its data
                // through clientCouponInterface.
                if (type == 0) {
                } else if (type == 1) {
                    couponUserAdapter = CouponUserAdapter(context!!, resp.data)

                    // The handler reads uniqueId when the item is clicked, not when the adapter is
                    // built.
                    couponUserAdapter!!.itemClickInterface = (object : CouponUserAdapter.ItemClickInterface {
                        override fun result(position: Int) {
                            val bundle = Bundle()
                            bundle.putInt(Constant.ITEM_POSITION, position)
                            bundle.putString("id", uniqueId)
                            startActivity(WriteOffActivity::class.java, bundle)
                        }
                    })

                    lv_shop_coupon.adapter = couponUserAdapter
                } else if (type == 2) {
                    // Type 2 shows person coupons without any click handler.
                    useCouponAdapter = UseCouponAdapter(context!!, resp.data)
                    lv_shop_coupon.adapter = useCouponAdapter
                }

            }

        })
    }

    override fun onVisible() {
        super.onVisible()
        if (arguments != null) {
            type = arguments!!.getInt("type")
            userModel.getClientBase()
        }
    }

    // As in OrderFragment, this needs an existing instance and returns a new fragment whose
    // arguments carry the given type.
    fun newInstance(type: Int): Fragment {
        val fragment: ShopCouponFragment = ShopCouponFragment()
        val bundle = Bundle()
        bundle.putInt("type", type)
        fragment.arguments = bundle

        return fragment
    }

}
