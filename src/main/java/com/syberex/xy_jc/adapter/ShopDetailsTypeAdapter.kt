/*
 * Shows classification rows, painting the row at clickposition white and every other row light
 * grey. A tap reports the row's position to itemClick, stores it in clickposition and redraws the
 * whole list, so only one row stays highlighted. Rows are recycled through a ViewHolder kept in
 * each view's tag.
 */
package com.syberex.xy_jc.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.CommonAdapter
import com.syberex.xy_jc.http.entity.ShopClassifyData

class ShopDetailsTypeAdapter(ctx: Context, data: List<ShopClassifyData>) : CommonAdapter<ShopClassifyData>(ctx, data) {

    var itemClick: OnItemClick? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        var view = convertView
        val holder: ViewHolder
        // A row is inflated only when no recycled view arrives, and its holder goes into the tag
        // so reuse skips the lookups.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_shop_datails_typa, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }

        // Both branches set the color because a recycled row keeps the background it had before.
        if (clickposition == position) {
            holder.lyItem.setBackgroundColor(Color.parseColor("#ffffff"))
        } else {
            holder.lyItem.setBackgroundColor(Color.parseColor("#F8F8F8"))
        }

        holder.tvItemName.text = getItem(position).name

        // The listener is replaced on every call, so it carries the position this row was last
        // bound to.
        holder.lyItem.setOnClickListener {
            itemClick?.item(position)
            clickposition = position
            notifyDataSetChanged()
        }


        return view!!

    }

    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    var clickposition = 0

    private class ViewHolder(view: View) {
        var lyItem: LinearLayout

        var tvItemName: TextView
        var ivTypePic: ImageView

        init {
            lyItem = view.findViewById(R.id.ly_item)
            tvItemName = view.findViewById(R.id.tv_item_name)
            ivTypePic = view.findViewById(R.id.iv_type_pic)

        }
    }

    interface OnItemClick {
        fun item(position: Int)
    }


}
