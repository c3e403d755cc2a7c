/*
 * Binds a RecyclerView of catalog entries, where each item shows a name and an icon. The icon is
 * loaded through GlideUtils from the entry's path, with R.mipmap.icon_home_ly passed alongside.
 * Taps are reported through MenuInterface. The constructor copies the given list into dataList,
 * and no method here replaces it afterwards.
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

import com.syberex.xy_jc.R
import com.syberex.xy_jc.http.entity.MainInfoResp
import com.syberex.xy_jc.utils.glide.GlideUtils

class HomeMenuAdapter(ctx: Context, list: MutableList<MainInfoResp.MainInfoData.Catalog>) : RecyclerView.Adapter<HomeMenuAdapter.ViewHolder>() {

    var mContext: Context? = null
    var dataList = arrayListOf<MainInfoResp.MainInfoData.Catalog>()
    var menuInterface: MenuInterface? = null

    interface MenuInterface {
        fun itemClick(position: Int)
    }

    init {
        this.mContext = ctx
        dataList.addAll(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_home_menu, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvMenuName.text = dataList[position].name
        GlideUtils.loadImage(mContext, holder.ivMenuIcon, dataList[position].path, R.mipmap.icon_home_ly)
        // Reports the position from this bind; menuInterface must be set before any item is
        // tapped.
        holder.lyHomeMenuItem.setOnClickListener {
            menuInterface!!.itemClick(position)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Every lookup is asserted non-null, so a layout missing one of these ids fails as soon as
         * the holder is created.
         */
        var ivMenuIcon: ImageView = view.findViewById<ImageView>(R.id.iv_menu_icon)!!
        var tvMenuName: TextView = view.findViewById<TextView>(R.id.tv_menu_name)!!
        var lyHomeMenuItem: LinearLayout = view.findViewById<LinearLayout>(R.id.ly_home_menu_item)!!
    }

}
