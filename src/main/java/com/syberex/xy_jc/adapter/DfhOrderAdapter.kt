/*
 * Binds each MyOrderData entry to an item_dfh_order row, and reuses rows through a ViewHolder kept
 * in the view tag. The constructor's type sets the status badge the same way for every row. Types
 * 0 and 1 each choose their own text and background shape, and any other value leaves the badge as
 * the layout or recycled row has it. The other fields come from the item, and the image is loaded
 * with GlideUtils.
 */
package com.syberex.xy_jc.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.CommonAdapter
import com.syberex.xy_jc.http.entity.MyOrderData
import com.syberex.xy_jc.utils.glide.GlideUtils

class DfhOrderAdapter(ctx: Context, list: MutableList<MyOrderData>, private var type: Int) :
    CommonAdapter<MyOrderData>(ctx, list) {

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val holder: ViewHolder
        var view = convertView
        // A fresh row gets a new ViewHolder stored in its tag; a recycled row hands back the
        // holder stored earlier.
        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.item_dfh_order, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            holder = view!!.tag as ViewHolder
        }

        // The badge depends only on type and not on the item, so every row in one adapter shows
        // the same badge.
        if (type == 0) {
            holder.tvItemType.text = "待发货"
            holder.tvItemType.setBackgroundResource(R.drawable.bg_dfh_shape)
        } else if (type == 1) {
            holder.tvItemType.text = "已发货"
            holder.tvItemType.setBackgroundResource(R.drawable.bg_yfh_shape)
        }

        holder.tvGiftName.text = getItem(position).giftName
        // giftNum gets a 积分 suffix, and total gets an X prefix, so a total of 3 reads X3.
        holder.tvGiftJf.text = "${getItem(position).giftNum}积分"
        holder.tvGiftCount.text = "X${getItem(position).total}"
        holder.tvItemTime.text = "兑换时间：${getItem(position).createTime}"
        // needIntegral is shown as a bare number, with no prefix or suffix.
        holder.tvGiftZjf.text = "${getItem(position).needIntegral}"
        // mContext is asserted non-null before the load, so a null context would throw here.
        GlideUtils.loadImage(mContext!!, holder.ivGiftPic, getItem(position).image)

        return view!!
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    class ViewHolder(view: View) {
        var tvGiftName = view.findViewById<TextView>(R.id.tv_gift_name)
        var tvGiftJf = view.findViewById<TextView>(R.id.tv_gift_jf)
        var tvGiftCount = view.findViewById<TextView>(R.id.tv_gift_count)
        var tvItemTime = view.findViewById<TextView>(R.id.tv_item_time)
        var tvGiftZjf = view.findViewById<TextView>(R.id.tv_gift_zjf)
        var tvItemType = view.findViewById<TextView>(R.id.tv_type)
        var ivGiftPic = view.findViewById<ImageView>(R.id.iv_gift_pic)
    }

}
