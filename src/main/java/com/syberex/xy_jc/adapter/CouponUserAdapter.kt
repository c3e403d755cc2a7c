/*
 * Binds each PersonCouponData entry to an item_coupon_user row that shows the name, telephone and
 * avatar, and reuses rows through a ViewHolder kept in the view tag. Avatars load through
 * GlideUtils, and a tap anywhere on the row passes its position to itemClickInterface.
 */
package com.syberex.xy_jc.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.joooonho.SelectableRoundedImageView
import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.CommonAdapter
import com.syberex.xy_jc.http.entity.PersonCouponData
import com.syberex.xy_jc.utils.glide.GlideApp
import com.syberex.xy_jc.utils.glide.GlideUtils

class CouponUserAdapter(ctx: Context, list: List<PersonCouponData>) :
    CommonAdapter<PersonCouponData>(ctx, list) {

    var itemClickInterface: ItemClickInterface? = null

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val holder: ViewHolder
        var view = convertView
        // Only a freshly inflated row gets a new ViewHolder; a recycled row already carries its
        // holder in the tag.
        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.item_coupon_user, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            holder = view!!.tag as ViewHolder
        }

        holder.tvName.text = getItem(position).username
        holder.tvMobile.text = "手机号：${getItem(position).telephone}"
        // The avatar is loaded only when avter is non-null; else a recycled view drops the image
        // it showed before.
        if (getItem(position).avter != null) {
            GlideUtils.loadImage(mContext!!, holder.cvHead, getItem(position).avter)
        } else {
            // Clearing through Glide also cancels any load still pending for the item this row
            // showed before.
            GlideApp.with(mContext!!).clear(holder.cvHead)
        }

        // Set again on each bind so the callback receives the row's current position; while
        // itemClickInterface is null, a tap does nothing.
        holder.rlItem.setOnClickListener {
            itemClickInterface?.result(position)
        }
        return view!!
    }

    /**
     * Holds the row's child views, looked up once from the item_coupon_user layout when the row is
     * inflated.
     */
    class ViewHolder(view: View) {
        var tvName = view.findViewById<TextView>(R.id.tv_name)
        var tvMobile = view.findViewById<TextView>(R.id.tv_mobile)
        var tvDxh = view.findViewById<TextView>(R.id.tv_dxh)
        var rlItem = view.findViewById<RelativeLayout>(R.id.rl_item)
        var cvHead = view.findViewById<SelectableRoundedImageView>(R.id.cv_head)
    }


    interface ItemClickInterface {
        fun result(position: Int)
    }
}
