/*
 * Shows one string per row in a RecyclerView, built on BaseRecyclerView, whose dataList and
 * mContext are used here.
 */
package com.syberex.xy_jc.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseRecyclerView

class InviteNumberAdapter(ctx: Context, list: MutableList<String>) : BaseRecyclerView<String, InviteNumberAdapter.ViewHolder>(ctx, list) {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each string appears unchanged in tv_invite_number.
        holder.tvInviteNumber.text = dataList[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The parent only supplies layout params; the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_invite_number, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvInviteNumber = view.findViewById<TextView>(R.id.tv_invite_number)

    }

}
