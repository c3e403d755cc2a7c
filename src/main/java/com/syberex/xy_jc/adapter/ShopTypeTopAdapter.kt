/*
 * Shows catalog names as a list. The entry at currentItem is drawn green with its line view
 * visible, and every other entry is dark grey with the line hidden. A tap calls the listener,
 * makes the tapped entry current and rebinds all rows, so the previous selection reverts.
 */
package com.syberex.xy_jc.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseRecyclerView
import com.syberex.xy_jc.base.BaseRecyclerViewHolder
import com.syberex.xy_jc.http.entity.CatalogsData

class ShopTypeTopAdapter(ctx: Context, list: List<CatalogsData>) : BaseRecyclerView<CatalogsData, ShopTypeTopAdapter.ViewHolder>(ctx, list) {
    /**
     * Starts at 0, so the first catalog is selected at first. Setting it from outside only shows
     * after notifyDataSetChanged.
     */
    var currentItem = 0

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    var itemClickListener: ItemClickListener ?= null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.tvItemName.text = getItem(position).name
        if (currentItem == position) {
            holder.tvItemName.setTextColor(Color.parseColor("#34C083"))
            holder.vLine.visibility = View.VISIBLE
        } else {
            holder.tvItemName.setTextColor(Color.parseColor("#333333"))
            // INVISIBLE rather than GONE keeps the line's space, so rows keep their size when the
            // selection moves.
            holder.vLine.visibility = View.INVISIBLE
        }

        holder.rlItem.setOnClickListener {
            // A listener must be set before any tap, since !! throws when it is null. It runs
            // before currentItem changes, so it can still read the old selection.
            itemClickListener!!.onItemClick(position)
            holder.tvItemName.setTextColor(Color.parseColor("#34C083"))
            holder.vLine.visibility = View.VISIBLE
            currentItem = position
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.item_shop_type_top, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(view: View) : BaseRecyclerViewHolder(view) {
        var rlItem: RelativeLayout
        var tvItemName: TextView
        var vLine: View

        init {
            rlItem = myViewById(R.id.rl_shop)
            tvItemName = myViewById(R.id.tv_item_name)
            vLine = myViewById(R.id.v_line)
        }
    }
}
