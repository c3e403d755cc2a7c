/*
 * Binds GiftListData items into RecyclerView rows through BaseRecyclerView. Each row loads the
 * gift's image with Glide and shows its name and points cost. Row taps are reported by position to
 * an optional itemClickInterface.
 */
package com.syberex.xy_jc.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseRecyclerView
import com.syberex.xy_jc.http.entity.GiftListData

class GiftAdapter(ctx: Context, list: MutableList<GiftListData>) :
    BaseRecyclerView<GiftListData, GiftAdapter.ViewHolder>(ctx, list) {
    var itemClickInterface: ItemClickInterface? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.item_gift, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Both mContext and the item's image are asserted non-null with !!, so a null in either
        // throws when the row is bound.
        Glide.with(mContext!!).load(dataList[position].image!!).into(holder.ivGiftPic)
        holder.tvGiftName.text = dataList[position].name
        // A suffix is appended to giftNum, so 300 becomes 300积分.
        holder.tvGiftJf.text = dataList[position].giftNum.toString() + "积分"
        // The position is captured when the row is bound, and taps do nothing while
        // itemClickInterface is null.
        holder.lyItem.setOnClickListener {
            if (itemClickInterface != null)
                itemClickInterface!!.item(position)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var ivGiftPic = view.findViewById<ImageView>(R.id.iv_gift_pic)
        var lyItem = view.findViewById<LinearLayout>(R.id.ly_item)
        var tvGiftName = view.findViewById<TextView>(R.id.tv_gift_name)
        var tvGiftJf = view.findViewById<TextView>(R.id.tv_gift_jf)
    }

    interface ItemClickInterface {
        fun item(position: Int)
    }
}
