/*
 * Shows a list of image sources that Glide loads as bitmaps, and keeps its own copy of the
 * strings. Changes to the caller's list have no effect until refreshData replaces the contents and
 * redraws every row. A tap on a row reports its position to showInterface.
 */
package com.syberex.xy_jc.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.syberex.xy_jc.R

class ShowHomeListPicAdapter(ctx: Context, list: List<String>) : RecyclerView.Adapter<ShowHomeListPicAdapter.ViewHolder>() {

    var mContext: Context? = null

    /**
     * A separate list from the constructor argument, filled once in init.
     */
    var listData: java.util.ArrayList<String> = java.util.ArrayList()

    init {
        mContext = ctx
        listData.addAll(list)
    }

    fun refreshData(list: List<String>) {
        listData.clear()
        listData.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_show_home_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // asBitmap decodes each image as a still bitmap, so an animated image shows a single
        // frame.
        Glide.with(mContext!!).asBitmap().load(listData[position]).into(holder.ivPic)
        holder.lyItem.setOnClickListener {
            // showInterface must be set before rows are tapped, since !! throws when it is null.
            showInterface!!.show(position)
        }

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var ivPic: ImageView
        var lyItem: LinearLayout

        init {
            // Each lookup is cast to its concrete type, and a missing id makes !! throw when the
            // holder is created.
            ivPic = view.findViewById<View>(R.id.iv_pic)!! as ImageView
            lyItem = view.findViewById<View>(R.id.ly_item)!! as LinearLayout
        }
    }

    interface ShowInterface {
        fun show(position: Int)
    }

    var showInterface: ShowInterface? = null


}
