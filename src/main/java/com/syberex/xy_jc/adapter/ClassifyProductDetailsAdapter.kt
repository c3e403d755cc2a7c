/*
 * Shows product rows in a list, each with a rounded image, name, price, struck-through old price
 * and a collection icon. Rows are recycled through a ViewHolder kept in the view's tag. Taps on
 * the row or the icon go to classifyDetailsInterface with the row position.
 */
package com.syberex.xy_jc.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.CommonAdapter
import com.syberex.xy_jc.http.entity.ClassifyProductData
import com.syberex.xy_jc.utils.glide.GlideUtils

class ClassifyProductDetailsAdapter(ctx: Context, data: List<ClassifyProductData>) : CommonAdapter<ClassifyProductData>(ctx, data) {

    var classifyDetailsInterface: ClassifyDetailsInterface? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder
        val view: View
        // A view is inflated only when there is no recycled one; otherwise its holder comes from
        // the tag.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_classify_product_datails, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }
        GlideUtils.loadRoundImage(mContext, holder.goodsPic, getItem(position).image)
        holder.goodsName.text = getItem(position).name
        // Both prices get the currency sign as a prefix, so a price of 12.5 shows as ￥12.5.
        holder.tvPrice.text = "￥" + getItem(position).price
        holder.tvOldPrice.text = "￥" + getItem(position).oldPrice
        // OR adds the strike-through flag and keeps the other paint flags; doing it again on a
        // reused row changes nothing.
        holder.tvOldPrice.paint.flags = holder.tvOldPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

        // Both branches set an icon, so a recycled row never keeps the previous item's icon.
        if (getItem(position).collection) {
            holder.ivScPic.setImageResource(R.mipmap.icon_goods_sc_s)
        } else {
            holder.ivScPic.setImageResource(R.mipmap.icon_goods_sc_n)
        }

        // Listeners are replaced on each bind so they use this row's current position. If no
        // interface is set, taps are ignored.
        holder.lyItem.setOnClickListener { classifyDetailsInterface?.click(position) }
        holder.ivScPic.setOnClickListener { classifyDetailsInterface?.sc(position) }

        return view
    }

    private class ViewHolder(view: View) {
        var goodsPic = view.findViewById<ImageView>(R.id.goods_pic)
        var goodsName = view.findViewById<TextView>(R.id.goods_name)
        var tvPrice = view.findViewById<TextView>(R.id.tv_price)
        var tvOldPrice = view.findViewById<TextView>(R.id.tv_old_price)
        var ivScPic = view.findViewById<ImageView>(R.id.iv_good_sc)
        var lyItem = view.findViewById<LinearLayout>(R.id.ly_item)
    }

    /**
     * Both callbacks receive the adapter position: click is for the whole row and sc is for the
     * icon.
     */
    interface ClassifyDetailsInterface {
        fun click(position: Int)

        fun sc(position: Int)
    }
}
