/*
 * Shows one row per store, with its name, its logo and a nested vertical RecyclerView of that
 * store's products. Rows are recycled through a ViewHolder kept in the view's tag. Removal events
 * from each nested CollectGoodsListAdapter are passed on through removeCollectInterface. Only the
 * item callback adds the store's uniqueId; result passes its id through unchanged.
 */
package com.syberex.xy_jc.adapter

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.joooonho.SelectableRoundedImageView
import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.CommonAdapter
import com.syberex.xy_jc.http.entity.Products
import com.syberex.xy_jc.utils.glide.GlideUtils

class CollectGoodsAdapter(context: Context, list: List<Products>) : CommonAdapter<Products>(context, list) {

    var linearLayoutManager: LinearLayoutManager? = null
    var collectGoodsListAdapter: CollectGoodsListAdapter? = null

    var removeCollectInterface: RemoveCollectInterface? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var holder: ViewHolder
        val view: View
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_collect_goods, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        holder.tvName.text = getItem(position).clientName
        // The logo loads only when the logo and its path are both non-null; otherwise no image
        // request is made.
        if (getItem(position).logo != null && getItem(position).logo.picPath != null) {
            GlideUtils.loadImage(mContext!!, holder.ivHead, getItem(position).logo.picPath)
        }

        // Each getView call gives the row a new layout manager and nested adapter; these fields
        // keep only the most recently created ones.
        linearLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        holder.rvCollectGoodsList.layoutManager = linearLayoutManager
        val data = getItem(position).products
        // The nested adapter gets this store's products list, so each row lists only its own
        // goods.
        collectGoodsListAdapter = CollectGoodsListAdapter(mContext!!, data)
        // position is captured on each getView call, so item() reports the store the row now
        // shows by its uniqueId alongside the goods id.
        collectGoodsListAdapter!!.removeInterface = (object : CollectGoodsListAdapter.RemoveInterface {
            override fun item(itemPosition: Int, goodsId: String) {
                removeCollectInterface?.item(getItem(position).uniqueId.toString(), goodsId)
            }

            // This forwards the id unchanged, without adding store information.
            override fun result(id: String) {
                removeCollectInterface?.result(id)
            }

        })
        // Setting a new adapter replaces whatever nested adapter the recycled row held before.
        holder.rvCollectGoodsList.adapter = collectGoodsListAdapter

        return view
    }

    /**
     * The !! on each lookup throws NullPointerException if the inflated layout lacks that id.
     */
    private class ViewHolder(view: View) {
        var ivHead: SelectableRoundedImageView = view.findViewById(R.id.iv_head)
        var tvName: TextView = view.findViewById<TextView>(R.id.tv_name_store)!!
        var rvCollectGoodsList: RecyclerView = view.findViewById<RecyclerView>(R.id.rv_collect_goods_list)!!
    }

    /**
     * item receives the store's uniqueId as a string plus the goods id; result receives the id
     * passed up from the nested adapter.
     */
    interface RemoveCollectInterface {
        fun item(client: String, goodsId: String)

        fun result(goodsId: String)
    }
}
