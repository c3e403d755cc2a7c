/*
 * Shows one of two order lists in lv_order, chosen by the integer "type" argument. Each time the
 * fragment becomes visible it reads type and asks orderMode to fetch orders for it. The callback
 * set in onLazyAfterView then replaces the matching list's contents and binds its adapter. The
 * type field links the request to the callback, which reads it only when the response arrives.
 */
package com.syberex.xy_jc.view.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import com.syberex.xy_jc.R
import com.syberex.xy_jc.adapter.DfhOrderAdapter
import com.syberex.xy_jc.base.BaseLazyFragment
import com.syberex.xy_jc.http.entity.MyOrderData
import com.syberex.xy_jc.http.entity.MyOrderResp
import com.syberex.xy_jc.view.model.OrderModel
import kotlinx.android.synthetic.main.fragment_order.*

class OrderFragment : BaseLazyFragment() {

    private var dfhList = ArrayList<MyOrderData>()
    private var yfhList = ArrayList<MyOrderData>()
    // 0 selects dfhList and its adapter, 1 selects yfhList; any other value still triggers a
    // fetch, but the callback ignores the response.
    private var type = 0

    private val dfhOrderAdapter by lazy { DfhOrderAdapter(context!!, dfhList, 0) }

    private val yfhOrderAdapter by lazy { DfhOrderAdapter(context!!, yfhList, 1) }

    private val orderMode by lazy { OrderModel(context!!) }

    override fun initImmersionBar() {
    }

    override fun layoutID(): Int {
        return R.layout.fragment_order
    }

    override fun onLazyAfterView() {
        super.onLazyAfterView()
        orderMode.orderInterface = (object : OrderModel.OrderInterface {
            override fun result(resp: MyOrderResp) {
                // Uses the latest type from onVisible, not the type the request was sent with.
                if (type == 0) {
                    dfhList.clear()
                    dfhList.addAll(resp.data)

                    // The adapter is reassigned on every response, so the list view switches to
                    // whichever list matches the current type.
                    lv_order.adapter = dfhOrderAdapter
                    dfhOrderAdapter.notifyDataSetChanged()
                } else if (type == 1) {
                    yfhList.clear()
                    yfhList.addAll(resp.data)

                    lv_order.adapter = yfhOrderAdapter
                    yfhOrderAdapter.notifyDataSetChanged()
                }

            }

        })
    }

    override fun onVisible() {
        super.onVisible()
        if (arguments != null) {
            type = arguments!!.getInt("type")
            orderMode.myOrder(type)
        }
    }

    // This is an instance method, so a caller needs an existing OrderFragment to build a new one
    // whose arguments carry the type.
    fun newInstance(type: Int): Fragment {
        val fragment: OrderFragment = OrderFragment()
        val bundle = Bundle()
        bundle.putInt("type", type)
        fragment.arguments = bundle

        return fragment
    }

}
