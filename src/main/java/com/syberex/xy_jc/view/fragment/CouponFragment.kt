/*
 * Shows one category of the user's coupons in a list and opens a code dialog for a chosen coupon.
 * The category comes from the "type" argument set by newInstance. Each time the fragment becomes
 * visible, onVisible reads it and asks CouponsModel to load coupons. The callback registered in
 * onLazyAfterView copies the matching list from the response into dataList. It builds the adapter
 * on the first result and refreshes it on later ones, so onLazyAfterView must run before the first
 * load returns.
 */
package com.syberex.xy_jc.view.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import com.syberex.mykotlinstudy.http.HttpConstant
import com.syberex.mykotlinstudy.utils.SpHelper
import com.syberex.xy_jc.R
import com.syberex.xy_jc.adapter.CouponAdapter
import com.syberex.xy_jc.base.BaseLazyFragment
import com.syberex.xy_jc.http.OkhttpUtil
import com.syberex.xy_jc.http.entity.Coupons
import com.syberex.xy_jc.http.entity.MyCouponsData
import com.syberex.xy_jc.view.model.CouponsModel
import com.syberex.xy_jc.widget.CouponDialog
import kotlinx.android.synthetic.main.fragment_coupon.*

class CouponFragment:BaseLazyFragment(){

    var couponAdapter:CouponAdapter?= null
    // Created on first use, which needs the fragment attached because of context!!.
    private val couponsModel:CouponsModel by lazy { CouponsModel(context!!) }
    var type = 0
    var dataList:ArrayList<Coupons> = arrayListOf()
    var couponDialog:CouponDialog ?= null

    override fun layoutID(): Int {
      return R.layout.fragment_coupon
    }

    override fun initImmersionBar() {
    }

    override fun onLazyAfterView() {
        super.onLazyAfterView()
        // Pull refresh and load more are off, so reloading happens only through onVisible.
        pull_to_layout.setCanRefresh(false)
        pull_to_layout.setCanLoadMore(false)
        couponsModel.couponsListInterface = (object :CouponsModel.CouponsListInterface{
            override fun result(resp: MyCouponsData) {
                // type selects which coupon list of the response is shown; a reload replaces the list
                dataList.clear()
                // A type outside 0..3 leaves the list empty after the clear above.
                when(type){
                    0 ->{
                        dataList.addAll(resp.all)
                    }
                    1 ->{
                        dataList.addAll(resp.notUsed)
                    }
                    2 ->{
                        dataList.addAll(resp.isUsed)
                    }
                    3 ->{
                        dataList.addAll(resp.overDate)
                    }
                }


                if(couponAdapter == null){
                        // The type is passed only when the adapter is built, so the adapter keeps
                        // the type of the first result from then on.
                        couponAdapter = CouponAdapter(context!!,dataList,type)
                        couponAdapter!!.lookCodeInterface = (object :CouponAdapter.LookCodeInterface{
                            override fun look(couponId: String,position:Int) {
                                // The dialog reads amount, client name and validity from the row
                                // at position, and its URL carries couponId and the saved token as
                                // query parameters.
                                couponDialog = CouponDialog(context!!,dataList[position].amount.toString(),dataList[position].clientName,dataList[position].validTime,
                                    OkhttpUtil.serverUrl(HttpConstant.BCODE + "?couponId=") + couponId + "&token=" + SpHelper.getToken())
                                couponDialog!!.show()
                            }
                        })

                        lv_coupon.adapter = couponAdapter
                } else{
                    couponAdapter!!.dataList.clear()
                    couponAdapter!!.dataList.addAll(dataList)
                    couponAdapter!!.notifyDataSetChanged()
                }
            }
        })
    }

    override fun onVisible() {
        super.onVisible()
        if(arguments != null){
            type = arguments!!.getInt("type")
            couponsModel.getCoupons()
        }
    }

    fun newInstance(type: Int):Fragment {
        val args = Bundle()
        args.putInt("type", type)
        val fragment = CouponFragment()
        fragment.arguments = args
        return fragment
    }
}
