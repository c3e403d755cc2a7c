/*
 * Renders each PersonCouponData.Coupon as a row for CommonAdapter and reuses recycled rows through
 * a ViewHolder kept in the view's tag. The shared type field decides, for every row, which of two
 * logo areas is visible. The optional scanInterface receives taps on a row's scan area, along with
 * the row position and the coupon's uniqueId. Both fields are read inside getView, so rows already
 * drawn keep their old state until they are bound again.
 */
package com.syberex.xy_jc.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.CommonAdapter
import com.syberex.xy_jc.http.entity.PersonCouponData
import com.syberex.xy_jc.widget.ScrollListView

class DhxCouponAdapter(ctx: Context, list: MutableList<PersonCouponData.Coupon>) :
    CommonAdapter<PersonCouponData.Coupon>(ctx, list) {
    /**
     * Only 0 and 1 change logo visibility; any other value leaves both views as the recycled row
     * had them.
     */
    var type = 0

    /*   0 扫码
       * 1 图片
       * */
    var scanInterface: ScanInterface? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val viewHolder: ViewHolder
        // A null convertView means there is no row to reuse, so one is inflated and its holder is
        // stored in the tag. Otherwise the tag is cast to this adapter's ViewHolder.
        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.item_dxh_coupon, parent, false)
            viewHolder = ViewHolder(view)
            view.tag = viewHolder
        } else {
            viewHolder = convertView.tag as ViewHolder
            view = convertView
        }
        viewHolder.tvShopName.text = "所属商家：" + getItem(position).clientName
        viewHolder.tvGetTime.text = "领取时间：" + getItem(position).receiveDate
        when (type) {
            0 -> {
                viewHolder.lyScanLogo.visibility = View.VISIBLE
                viewHolder.ivYxhLogo.visibility = View.GONE
            }
            1 -> {
                viewHolder.lyScanLogo.visibility = View.GONE
                viewHolder.ivYxhLogo.visibility = View.VISIBLE
            }
        }
        viewHolder.tvCouponMoney.text = getItem(position).amount.toString()
        viewHolder.tvCouponIntroduce.text = getItem(position).introduce
        viewHolder.tvCouponTime.text = getItem(position).validString.toString()
        // For example, a conditionAmount of 100 gives 满100元使用.
        viewHolder.tvCouponNeedMoney.text = "满" + getItem(position).conditionAmount.toString() + "元使用"
        // Each bind replaces the previous listener, so a reused view reports the position it now
        // shows, not the one it was created for.
        viewHolder.lyScan.setOnClickListener {
            if (scanInterface != null)
                scanInterface!!.scan(position, getItem(position).uniqueId.toString())
        }
        return view
    }

    class ViewHolder(view: View) {
        var tvShopName = view.findViewById<TextView>(R.id.tv_shop_name)
        var tvGetTime = view.findViewById<TextView>(R.id.tv_get_time)
        var lvItemCoupon = view.findViewById<ScrollListView>(R.id.lv_item_coupon)
        var lyScan = view.findViewById<LinearLayout>(R.id.ly_scan)
        var tvCouponMoney = view.findViewById<TextView>(R.id.tv_coupon_money)
        var tvCouponNeedMoney = view.findViewById<TextView>(R.id.tv_coupon_need_money)
        var tvCouponIntroduce = view.findViewById<TextView>(R.id.tv_coupon_introduce)
        var tvCouponTime = view.findViewById<TextView>(R.id.tv_coupon_time)
        var lyScanLogo = view.findViewById<LinearLayout>(R.id.ly_scan_logo)
        var ivYxhLogo = view.findViewById<ImageView>(R.id.iv_yxh_logo)
    }

    interface ScanInterface {
        fun scan(position: Int, id: String)
    }
}
