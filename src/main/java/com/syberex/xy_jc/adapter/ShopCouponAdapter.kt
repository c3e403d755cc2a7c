/*
 * Shows a shop's coupons in a ListView, one row per ClientCouponData, with the shop name, amount,
 * description, validity text and minimum spend. Rows are recycled through a ViewHolder kept in the
 * view's tag. Unlike the personal coupon list, getView here sets no click handling on its rows.
 */
package com.syberex.xy_jc.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.CommonAdapter
import com.syberex.xy_jc.http.entity.ClientCouponData

/**
 * @PackName:com.syberex.xy_jc.adapter
 * @Description:店铺优惠卷
 */
class ShopCouponAdapter(ctx: Context, list: MutableList<ClientCouponData>) : CommonAdapter<ClientCouponData>(ctx, list) {

    var lookCodeInterface: LookCodeInterface?=null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view=convertView
        val viewHolder: ViewHolder
        // New rows are inflated and tagged with their holder, and recycled rows reuse it, so
        // findViewById runs once per row view rather than once per bind.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_shop_coupon, parent, false)
            viewHolder = ViewHolder(view)
            view!!.tag = viewHolder
        } else {
            viewHolder = view.tag as ViewHolder
        }
        viewHolder.tvShopName.text = getItem(position).clientName
        viewHolder.tvCouponMoney.text = "${getItem(position).amount}"
        viewHolder.tvCouponIntroduce.text = getItem(position).introduce
        viewHolder.tvCouponTime.text = "${getItem(position).validString}"
        // conditionAmount is placed inside a fixed label, so a value of 50 reads as 满50元使用.
        viewHolder.tvCouponNeedMoney.text = "满${getItem(position).conditionAmount}元使用"
        // The newline splits this fixed label across two lines.
        viewHolder.tvUseTag.text="有效\n时间"

        return view!!
    }
    interface LookCodeInterface{
        fun look()
    }

    class ViewHolder(view: View) {
        var tvShopName: TextView = view.findViewById(R.id.tv_shop_name)
        var tvCouponMoney: TextView = view.findViewById(R.id.tv_coupon_money)
        var tvCouponNeedMoney: TextView = view.findViewById(R.id.tv_coupon_need_money)
        var tvCouponIntroduce: TextView = view.findViewById(R.id.tv_coupon_introduce)
        var tvCouponTime: TextView = view.findViewById(R.id.tv_coupon_time)
        var tvUseTag: TextView = view.findViewById(R.id.tv_use_tag)
        var lyItemCouponBg: LinearLayout = view.findViewById(R.id.ly_item_coupon_bg)
    }
}
