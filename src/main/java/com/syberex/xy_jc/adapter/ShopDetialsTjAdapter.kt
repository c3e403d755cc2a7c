/*
 * Binds each Product to a card with its rounded image, name, current price and struck-through old
 * price, plus an icon chosen by collection. Taps on the card and on the icon go to
 * goodsTjInterface with the bound position. The adapter never changes a product itself, so the
 * icon only changes after the caller updates collection and the item is bound again.
 */
package com.syberex.xy_jc.adapter

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseRecyclerView
import com.syberex.xy_jc.base.BaseRecyclerViewHolder
import com.syberex.xy_jc.http.entity.Product
import com.syberex.xy_jc.utils.glide.GlideUtils

class ShopDetialsTjAdapter(ctx: Context, list: List<Product>) : BaseRecyclerView<Product, ShopDetialsTjAdapter.ViewHolder>(ctx, list) {

    interface GoodsTjInterface {
        fun item(position: Int)
        fun sc(position: Int)
    }

    var goodsTjInterface: GoodsTjInterface? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.item_shop_details_tj, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        GlideUtils.loadRoundImage(mContext, holder.ivGoodsPic, getItem(position).image)
        holder.tvGoodsName.text = getItem(position).name
        // Prices are shown as ￥ followed by the value's default string form, with no decimal
        // formatting.
        holder.tvGoodsMoney.text = "￥" + getItem(position).price
        holder.tvGoodsOldMoney.text = "￥" + getItem(position).oldPrice
        // OR keeps the paint's existing flags, and since every item gets the strike-through, a
        // recycled holder shows the same style.
        holder.tvGoodsOldMoney.paint.flags = holder.tvGoodsOldMoney.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

        // Both icons are set explicitly so a recycled holder never keeps the previous product's
        // state.
        if (getItem(position).collection) {
            holder.ivGoodsSc.setImageResource(R.mipmap.icon_goods_sc_s)
        } else {
            holder.ivGoodsSc.setImageResource(R.mipmap.icon_goods_sc_n)
        }

        // Listeners are replaced on each bind, so each callback gets the position this holder was
        // last bound to.
        holder.lyItem.setOnClickListener {
            goodsTjInterface?.item(position)
        }

        holder.ivGoodsSc.setOnClickListener {
            goodsTjInterface?.sc(position)
        }

    }

    /**
     * Views are looked up once per holder. Each lookup throws if the layout uses a different view
     * type for that id.
     */
    class ViewHolder(view: View) : BaseRecyclerViewHolder(view) {
        var ivGoodsPic: ImageView = myViewById(R.id.iv_goods_pic)
        var tvGoodsName: TextView = myViewById(R.id.tv_goods_name)
        var tvGoodsOldMoney: TextView = myViewById(R.id.tv_goods_old_money)
        var tvGoodsMoney: TextView = myViewById(R.id.tv_goods_money)
        var ivGoodsSc: ImageView = myViewById(R.id.iv_good_sc)
        var lyItem: LinearLayout = myViewById(R.id.ly_item)
    }

}
