/*
 * Binds each Coupons entry to an inflated item_coupon row, and reuses recycled rows through a
 * ViewHolder kept in the view tag. The constructor's type decides how rows are styled. With type
 * 0, each coupon's own overDate chooses the background, the tag text and the look-code visibility,
 * while types 1 to 3 give every row one fixed style. Taps on the look-code or use area go to
 * lookCodeInterface with the coupon's uniqueId and row position, but only for types 0 and 1.
 */
package com.syberex.xy_jc.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.CommonAdapter
import com.syberex.xy_jc.http.entity.Coupons

class CouponAdapter(
    ctx: Context, list: MutableList<Coupons>, private var type: Int
) : CommonAdapter<Coupons>(ctx, list) {
    /**
     * Callback set by the owning screen; while it is null, taps on a row do nothing.
     */
    var lookCodeInterface: LookCodeInterface? = null

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val holder: ViewHolder
        var view = convertView
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // ViewHolder is stored in the tag. Otherwise the stored holder is reused, which avoids
        // repeating the findViewById lookups.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_coupon, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }
        holder.tvShopName.text = getItem(position).clientName
        holder.tvCouponMoney.text = "${getItem(position).amount}"
        holder.tvCouponIntroduce.text = getItem(position).introduce
        holder.tvCouponTime.text = getItem(position).validTime
        // With conditionAmount 100 the text becomes 满100元使用, built by wrapping the number in fixed
        // text on both sides.
        holder.tvCouponNeedMoney.text = "满${getItem(position).conditionAmount}元使用"
        // The branches set the background and tag text each time because a recycled row still
        // carries the styling of the coupon it showed before.
        when (type) {
            0 -> {
                // The three overDate checks are separate ifs, and a value outside 0 to 2 matches
                // none of them, so this block changes no styling for it.
                if (getItem(position).overDate == 2) {
                    //已过期
                    holder.lyItemCouponBg.setBackgroundResource(R.mipmap.bg_use_coupon)
                    holder.tvUseTag.text = "已过期"
                    holder.lyLookCode.visibility = View.GONE
                }
                if (getItem(position).overDate == 1) {
                    //已使用
                    holder.lyItemCouponBg.setBackgroundResource(R.mipmap.bg_use_coupon)
                    holder.tvUseTag.text = "已使用"
                    holder.lyLookCode.visibility = View.GONE
                }
                if (getItem(position).overDate == 0) {
                    //可使用
                    holder.lyItemCouponBg.setBackgroundResource(R.mipmap.bg_not_use_coupon)
                    holder.tvUseTag.text = "立即\n使用"
                    holder.lyLookCode.visibility = View.VISIBLE
                }
            }
            1 -> {
                //可使用
                holder.lyItemCouponBg.setBackgroundResource(R.mipmap.bg_not_use_coupon)
                holder.tvUseTag.text = "立即\n使用"
            }

            2 -> {
                //已使用
                holder.lyItemCouponBg.setBackgroundResource(R.mipmap.bg_use_coupon)
                holder.tvUseTag.text = "已使用"
                holder.lyLookCode.visibility = View.GONE
            }
            3 -> {
                //已过期
                holder.lyItemCouponBg.setBackgroundResource(R.mipmap.bg_use_coupon)
                holder.tvUseTag.text = "已过期"
                holder.lyLookCode.visibility = View.GONE
            }
        }

        // Listeners are set again on every bind so that a recycled row reports its current
        // position and coupon, not the ones from when it was first bound. For types 2 and 3 the
        // tap is ignored.
        holder.lyLookCode.setOnClickListener {
            if (type == 0 || type == 1) {
                lookCodeInterface?.look("${getItem(position).uniqueId}", position)
            }
        }
        // The use area calls the same look callback as the look-code area, so both taps reach one
        // handler.
        holder.lyUse.setOnClickListener {
            if (type == 0 || type == 1) {
                lookCodeInterface?.look("${getItem(position).uniqueId}", position)
            }
        }

        // view is non-null here because it was either passed in or just inflated.
        return view!!
    }

    /**
     * couponId arrives as the coupon's uniqueId turned into a string through a string template.
     */
    interface LookCodeInterface {
        fun look(couponId: String, position: Int)
    }


    /**
     * Looks up the row's child views once, when the row is inflated, using ids from the
     * item_coupon layout.
     */
    class ViewHolder(view: View) {
        var tvShopName = view.findViewById<TextView>(R.id.tv_shop_name)
        var lyLookCode = view.findViewById<LinearLayout>(R.id.ly_look_code)
        var tvCouponMoney = view.findViewById<TextView>(R.id.tv_coupon_money)
        var tvCouponNeedMoney = view.findViewById<TextView>(R.id.tv_coupon_need_money)
        var tvCouponIntroduce = view.findViewById<TextView>(R.id.tv_coupon_introduce)
        var tvCouponTime = view.findViewById<TextView>(R.id.tv_coupon_time)
        var tvUseTag = view.findViewById<TextView>(R.id.tv_use_tag)
        var lyItemCouponBg = view.findViewById<LinearLayout>(R.id.ly_item_coupon_bg)
        var lyUse = view.findViewById<LinearLayout>(R.id.ly_use)
    }

}
