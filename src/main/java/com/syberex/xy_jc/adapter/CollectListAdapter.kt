/*
 * Backs a ListView-style list of strings with a BaseAdapter whose rows each hold a non-scrolling
 * three-column picture grid and a tag strip. The adapter keeps its own copy of the input, and
 * refreshData replaces that copy and asks the list to redraw. getView reuses each row's ViewHolder
 * through the view tag. On every call it then builds a fresh grid layout manager and
 * ShowHomeListPicAdapter over the whole of listData. Row clicks go to itemClickInterface, which
 * must be set before any row is tapped because it is dereferenced with !!.
 */
package com.syberex.xy_jc.adapter

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView

import co.lujun.androidtagview.TagContainerLayout

import com.joooonho.SelectableRoundedImageView
import com.syberex.xy_jc.R

class CollectListAdapter(ctx: Context, list: List<String>) : BaseAdapter() {


    var mContext: Context? = null
    /**
     * Holds a copy of the caller's list, so later changes to that list only show after
     * refreshData.
     */
    var listData = ArrayList<String>()
    var showHomeListPicAdapter: ShowHomeListPicAdapter? = null
    var itemClickInterface: ItemClickInterface? = null
    var gridLayoutManager: GridLayoutManager? = null
    var picInterface: PicInterface? = null


    /**
     * The same three labels are set on every row in getView.
     */
    var testTagList = arrayListOf<String>("商家标签","商家标签","商家标签")

    init {
        listData.addAll(list)
        mContext = ctx
    }


    fun refreshData(list: List<String>) {
        listData.clear()
        listData.addAll(list)
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, p2: ViewGroup?): View {

        // Local var shadows the parameter so that a null view can be replaced by a newly inflated
        // one.
        var convertView = convertView

        val holder: ViewHolder
        // Only new rows are inflated and tagged, and recycled rows read their holder back from the
        // tag, so the tag must always be a ViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_collect_list, p2, false)
            holder = ViewHolder(convertView)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }

        // Vertical scrolling is disabled so the grid doesn't scroll inside the outer list, and 3
        // is the column count; the field is overwritten on each call and keeps the last row's
        // manager.
        gridLayoutManager = object : GridLayoutManager(mContext!!, 3) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        showHomeListPicAdapter = ShowHomeListPicAdapter(mContext!!, listData)
        // The callback body is empty, so taps reported by the picture grid have no effect here.
        showHomeListPicAdapter!!.showInterface = (object : ShowHomeListPicAdapter.ShowInterface {
            override fun show(position: Int) {
            }
        })
        holder.rvItemPic.layoutManager = gridLayoutManager
        holder.rvItemPic.adapter = showHomeListPicAdapter
        // Forward touches on the picture grid to the item so it still receives clicks
        holder.rvItemPic.setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(p0: View?, event: MotionEvent?): Boolean {
                // Returns the item's own touch result, so the grid's touches count as consumed
                // whenever lyItem handles them.
                return holder.lyItem.onTouchEvent(event)
            }
        })

        holder.lyItem.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Reports the position of the getView call that bound this row.
                itemClickInterface!!.item(position)
            }

        })

        holder.itemTag.setTags(testTagList)


        // At this point the view cannot be null, because it was either passed in or just inflated.
        return convertView!!
    }

    override fun getItem(p0: Int): Any {
        return listData[p0]
    }

    override fun getCount(): Int {
        return listData.size
    }

    override fun getItemId(p0: Int): Long {
        // Every row reports id 0, and BaseAdapter's default hasStableIds is false.
        return 0
    }


    class ViewHolder(view: View) {
        /**
         * The !! makes a layout without iv_head fail as soon as the holder is created.
         */
        var ivHead: SelectableRoundedImageView = view.findViewById<SelectableRoundedImageView>(R.id.iv_head)!!
        var rvItemPic = view.findViewById<RecyclerView>(R.id.rv_item_pic)
        var lyItem = view.findViewById<LinearLayout>(R.id.ly_item)
        var tvShopName = view.findViewById<TextView>(R.id.tv_shop_name)
        var tvLocation = view.findViewById<TextView>(R.id.tv_location)
        var tvZanCount = view.findViewById<TextView>(R.id.tv_zan_count)
        var rvItemTag = view.findViewById<RecyclerView>(R.id.rv_item_tag)
        var tvRemoveCollect = view.findViewById<TextView>(R.id.tv_remove_collect)
        var itemTag = view.findViewById<TagContainerLayout>(R.id.item_tag)
    }

    interface ItemClickInterface{
        fun item(position: Int)
    }

    interface PicInterface {
        fun showPic(picPath: String)
    }
}
