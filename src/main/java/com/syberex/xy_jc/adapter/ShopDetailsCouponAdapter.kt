/*
 * Lists a shop's coupons in a RecyclerView. The first three positions get fixed background images
 * and text colours, and later rows get a background chosen at random from the same three images.
 * Each row shows the amount inside a coupon label. Tapping the claim text hands the position and
 * the coupon's uniqueId, as text, to the registered ItemClickInterface.
 */
package com.syberex.xy_jc.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseRecyclerView
import com.syberex.xy_jc.http.entity.Coupon

/**
 * @PackName:com.syberex.xy_jc.adapter
 * @Description:店铺优惠券列表
 */
class ShopDetailsCouponAdapter(ctx: Context, list: List<Coupon>) : BaseRecyclerView<Coupon, ShopDetailsCouponAdapter.ViewHolder>(ctx, list) {
    var itemClickInterface: ItemClickInterface?=null
    /**
     * Candidate backgrounds for rows past index 2.
     */
    val picList=mutableListOf(R.mipmap.icon_yhj_one,R.mipmap.icon_yhj_two,R.mipmap.icon_yhj_three)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.item_shop_details_coupon, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Position, not coupon data, decides the styling: rows 0 to 2 each get their own image,
        // with #794A10 text on row 0 and white text on rows 1 and 2.
        if (position==0){
            holder.ivBg.setImageResource(R.mipmap.icon_yhj_one)
            holder.tvMoney.text="￥${getItem(position).amount}优惠券"
            holder.tvMoney.setTextColor(Color.parseColor("#794A10"))
            holder.tvLq.setTextColor(Color.parseColor("#794A10"))
        }
       else if (position==1){
        holder.ivBg.setImageResource(R.mipmap.icon_yhj_two)
           holder.tvMoney.text="￥${getItem(position).amount}优惠券"
           holder.tvMoney.setTextColor(Color.parseColor("#FFFFFF"))
           holder.tvLq.setTextColor(Color.parseColor("#FFFFFF"))
        }
        else if (position==2){
            holder.ivBg.setImageResource(R.mipmap.icon_yhj_three)
            holder.tvMoney.text="￥${getItem(position).amount}优惠券"
            holder.tvMoney.setTextColor(Color.parseColor("#FFFFFF"))
            holder.tvLq.setTextColor(Color.parseColor("#FFFFFF"))
        }
        else{
            holder.tvMoney.text="￥${getItem(position).amount}优惠券"
            holder.tvMoney.setTextColor(Color.parseColor("#794A10"))
            holder.tvLq.setTextColor(Color.parseColor("#794A10"))
            // pick one background at random
            for(item in picList.shuffled().take(1)){
                holder.ivBg.setImageResource(item)
            }
        }
        // The position is taken when the row is bound, and the tap is ignored while no listener is
        // set.
        holder.tvLq.setOnClickListener { if (itemClickInterface != null)itemClickInterface!!.item(position,"${getItem(position).uniqueId}") }
    }
    class ViewHolder( view: View) : RecyclerView.ViewHolder(view) {
        var rlLq: RelativeLayout =view.findViewById(R.id.rl_lq)
        var ivBg: ImageView =view.findViewById(R.id.iv_bg)
        var tvMoney: TextView =view.findViewById(R.id.tv_money)
        var tvLq: TextView =view.findViewById(R.id.tv_lq)
    }
    interface ItemClickInterface {
        fun item(position: Int, id: String)
    }
}
