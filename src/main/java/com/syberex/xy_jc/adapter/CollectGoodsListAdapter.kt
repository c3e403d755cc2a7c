/*
 * Shows a list of Products.Product items as RecyclerView rows with an image, name, struck-through
 * old price and current price, each price prefixed with ￥. onCreateViewHolder inflates
 * item_collect_goods_list, and the ViewHolder looks up its child views once so that binding can
 * reuse them. onBindViewHolder fills the row and attaches two click listeners, which both report
 * to the optional removeInterface. The remove label passes the product's uniqueId as text, and a
 * tap anywhere on the row also passes the bound position.
 */
package com.syberex.xy_jc.adapter

import android.content.Context
import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseRecyclerView
import com.syberex.xy_jc.http.entity.Products
import com.syberex.xy_jc.utils.glide.GlideUtils

class CollectGoodsListAdapter(ctx : Context, list :List<Products.Product>): BaseRecyclerView<Products.Product, CollectGoodsListAdapter.ViewHolder>(ctx, list){

    /**
     * Optional receiver for both click callbacks; while it is null, the safe calls below make taps
     * do nothing.
     */
    var removeInterface : RemoveInterface ?= null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        GlideUtils.loadImage(mContext!!, holder.ivGoodsPic,getItem(position).image)
        holder.tvGoodsName.text = getItem(position).name
        holder.tvOldPrice.text = "￥${getItem(position).oldPrice}"
        // OR-ing in the strike-through flag keeps the paint's other flags, so setting it again on
        // a reused holder changes nothing.
        holder.tvOldPrice.paint.flags = holder.tvOldPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        holder.tvPrice.text = "￥${getItem(position).price}"
        holder.tvRemoveCollect.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // uniqueId is passed as its string form, so an id of 42 arrives as "42".
                removeInterface?.result(getItem(position).uniqueId.toString())
            }

        })
        holder.rlItem.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // The position used here is the one captured when this row was bound.
                removeInterface?.item(position, getItem(position).uniqueId.toString())
            }

        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false so the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        var view = LayoutInflater.from(mContext).inflate(R.layout.item_collect_goods_list, parent, false)

        return ViewHolder(view)
    }

    class ViewHolder(view : View): RecyclerView.ViewHolder(view){

        var ivGoodsPic = view.findViewById<ImageView>(R.id.iv_goods_pic)
        var tvGoodsName = view.findViewById<TextView>(R.id.tv_goods_name)
        var tvOldPrice = view.findViewById<TextView>(R.id.tv_old_price)
        var tvPrice = view.findViewById<TextView>(R.id.tv_price)
        var tvRemoveCollect = view.findViewById<TextView>(R.id.tv_remove_collect)
        var rlItem = view.findViewById<RelativeLayout>(R.id.rl_item)
    }


    interface RemoveInterface{
        fun result(id : String)
        fun item(itemPosition : Int, goodsId: String)
    }
}
