/*
 * Shows Score records as list rows, reusing recycled row views through a ViewHolder kept in the
 * view's tag. Each row shows the record's content, its creation time and its integral amount with
 * a sign.
 */
package com.syberex.xy_jc.adapter

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.CommonAdapter
import com.syberex.xy_jc.http.entity.Score

class GetIntegralRecordAdapter(context:Context,list:MutableList<Score>):CommonAdapter<Score>(context,list){
    var collectGoodsListAdapter: CollectGoodsListAdapter? = null
    var linearLayoutManager: LinearLayoutManager? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val viewHolder: ViewHolder
        // Inflating only when convertView is null lets the list reuse rows. The tag keeps the
        // holder, so findViewById runs once per row view.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_get_integral_record, parent, false)
            viewHolder = ViewHolder(view)
            view.tag = viewHolder
        } else {
            viewHolder = convertView.tag as ViewHolder
            view = convertView
        }
        viewHolder.tvItemTitle.text = getItem(position).content
        viewHolder.tvItemTime.text = getItem(position).createTime
        // Type 0 adds a plus sign and type 1 a minus, so an integral of 20 with type 1 shows -20.
        // Any other type sets no text, and a recycled row keeps its earlier amount.
        if(getItem(position).type == 0){
            viewHolder.tvIntegral.text = "+" + getItem(position).integral
        }else if(getItem(position).type == 1){
            viewHolder.tvIntegral.text = "-" + getItem(position).integral
        }
        return view


    }

    private class ViewHolder(view:View){
        var tvItemTitle = view.findViewById<TextView>(R.id.tv_item_title)
        var tvItemTime = view.findViewById<TextView>(R.id.tv_item_time)
        var tvIntegral = view.findViewById<TextView>(R.id.tv_integral)

    }
}
