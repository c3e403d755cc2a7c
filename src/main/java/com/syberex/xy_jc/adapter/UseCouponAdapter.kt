/*
 * Binds one list row per user: name, phone, avatar, a nested list of that user's coupons, and shop
 * and date lines. A newly inflated row keeps its ViewHolder as the view's tag, so a recycled row
 * reuses it. Each getView refills itemList with the row's coupons and wraps it in a new
 * ItemCouponAdapter with type 1, which becomes the nested list's adapter.
 */
package com.syberex.xy_jc.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.joooonho.SelectableRoundedImageView
import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.CommonAdapter
import com.syberex.xy_jc.http.entity.PersonCouponData
import com.syberex.xy_jc.utils.glide.GlideApp
import com.syberex.xy_jc.utils.glide.GlideUtils
import com.syberex.xy_jc.widget.ScrollListView

class UseCouponAdapter(ctx: Context, list: List<PersonCouponData>) : CommonAdapter<PersonCouponData>(ctx, list) {

    private var itemCouponAdapter: ItemCouponAdapter? = null
    /**
     * Holds only the coupons of the row bound last, because getView clears and refills it on every
     * call.
     */
    private val itemList = ArrayList<PersonCouponData.Coupon>()     //优惠券listview

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder
        val view: View
        // With no view to reuse, a row is inflated and its holder stored as the tag. Otherwise the
        // holder is read back from the tag, so findViewById runs only once per inflated row.
        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.item_use_coupon, parent, false)
            holder = ViewHolder(view)
            view.setTag(holder)
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        //用户信息
        holder.tvName.text = getItem(position).username
        holder.tvMobile.text = getItem(position).telephone
        //头像
        if (getItem(position).avter != null) {
            GlideUtils.loadImage(mContext!!, holder.cvHead, getItem(position).avter)
        } else {
            // A recycled view drops the image it showed before.
            GlideApp.with(mContext!!).clear(holder.cvHead)
        }


        itemList.clear()
        itemList.addAll(getItem(position).coupons)
        // A new nested adapter is made on every bind, so the nested list shows the coupons just
        // copied into itemList.
        itemCouponAdapter = ItemCouponAdapter(mContext!!, itemList)
        itemCouponAdapter!!.type = 1
        holder.lvItemCoupon.adapter = itemCouponAdapter
        // Shop name and both dates come from the first coupon only. With no coupons these fields
        // are emptied, so a recycled row does not keep another user's text.
        if (getItem(position).coupons != null && !getItem(position).coupons.isEmpty()) {
            //商家信息
            holder.tvShopName.text = "所属商家：" + getItem(position).coupons[0].clientName
            holder.tvGetTime.text = "领取时间：" + getItem(position).coupons[0].receiveDate
            holder.tvUseTime.text = "核销时间：" + getItem(position).coupons[0].verificationDate
        } else {
            holder.tvShopName.text = ""
            holder.tvGetTime.text = ""
            holder.tvUseTime.text = ""
        }

        return view
    }

    /**
     * Looks up every child view once, when its row is first inflated, and keeps the references for
     * later binds.
     */
    class ViewHolder(view: View) {
        var tvName: TextView = view.findViewById(R.id.tv_name)
        var tvMobile: TextView = view.findViewById(R.id.tv_mobile)
        var tvDxh: TextView = view.findViewById(R.id.tv_dxh)
        var cvHead: SelectableRoundedImageView = view.findViewById(R.id.cv_head)
        var tvShopName: TextView = view.findViewById(R.id.tv_shop_name)
        var tvGetTime: TextView = view.findViewById(R.id.tv_get_time)
        var tvUseTime: TextView = view.findViewById(R.id.tv_use_time)
        var lvItemCoupon: ScrollListView = view.findViewById(R.id.lv_item_coupon)

    }
}
