/*
 * Binds a list of personal coupons to ListView rows, reusing each inflated row through a
 * ViewHolder stored in the view's tag. The type field picks which of two logo views every row
 * shows. A tap on a row's scan area passes that row's position and the coupon's uniqueId, as text,
 * to the registered HxInterface.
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

class ItemCouponAdapter(ctx: Context, list: MutableList<PersonCouponData.Coupon>) : CommonAdapter<PersonCouponData.Coupon>(ctx, list) {
    /**
     * Read on every getView call, so a change shows only on rows drawn afterwards; any value other
     * than 0 or 1 changes neither logo, so a recycled row keeps the visibility it last had.
     */
    var type=0//0: scan logo shown, 1: yxh logo shown
    /**
     * Optional listener; while it is null, taps on the scan area do nothing.
     */
    var hxInterface: HxInterface?=null
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view=convertView
        val viewHolder: ViewHolder
        // A null convertView means there is no row to reuse, so one is inflated and its holder
        // cached in the tag; otherwise the cached holder is read back, which relies on every
        // reused row having come from this method.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_item_coupon, parent, false)
            viewHolder = ViewHolder(view)
            view!!.tag = viewHolder
        } else {
            viewHolder = view.tag as ViewHolder
        }
        when(type){
            0->{
                viewHolder.lyScanLogo.visibility = View.VISIBLE
                viewHolder.ivYxhLogo.visibility = View.GONE
            }
            1->{
                viewHolder.lyScanLogo.visibility = View.GONE
                viewHolder.ivYxhLogo.visibility = View.VISIBLE
            }
        }
        viewHolder.tvCouponMoney.text = "${getItem(position).amount}"
        viewHolder.tvCouponIntroduce.text = getItem(position).introduce
        viewHolder.tvCouponTime.text = "${getItem(position).validString}"
        viewHolder.tvCouponNeedMoney.text = "满${getItem(position).conditionAmount}元使用"
        // The listener is set again on each bind, so it reports the position and coupon the row
        // currently shows.
        viewHolder.lyScan.setOnClickListener {
            if (hxInterface != null) {
                hxInterface!!.result(position,"${getItem(position).uniqueId}")
            }
        }

        return view!!
    }


    class ViewHolder(view: View) {
        var lyScan: LinearLayout=view.findViewById(R.id.ly_scan)
        var tvCouponMoney: TextView=view.findViewById(R.id.tv_coupon_money)
        var tvCouponNeedMoney: TextView=view.findViewById(R.id.tv_coupon_need_money)
        var tvCouponIntroduce: TextView=view.findViewById(R.id.tv_coupon_introduce)
        var tvCouponTime: TextView=view.findViewById(R.id.tv_coupon_time)
        var lyScanLogo: LinearLayout=view.findViewById(R.id.ly_scan_logo)
        var ivYxhLogo: ImageView=view.findViewById(R.id.iv_yxh_logo)

    }
    interface HxInterface{
        fun result(hxPosition: Int,id:String)
    }
}
