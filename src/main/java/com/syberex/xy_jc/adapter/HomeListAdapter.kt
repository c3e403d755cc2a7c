/*
 * Backs a scrolling list of client entries. Each row shows a name, a distance, a click count,
 * comma-separated tags, a round logo and a nested three-column grid of pictures. A row is inflated
 * once, and its child views are kept in a ViewHolder stored in the view's tag, then rebound on
 * every getView call. User actions go out through three optional callback interfaces set by the
 * caller: row taps report the position, picture taps report the picture path, and tvQxsc taps
 * report the client's uniqueId. getView reads type, so a change to it shows on screen only once
 * rows are rebound, for example after refreshData.
 */
package com.syberex.xy_jc.adapter

import android.annotation.SuppressLint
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
import com.syberex.xy_jc.http.entity.MainInfoResp
import com.syberex.xy_jc.utils.glide.GlideUtils

class HomeListAdapter(ctx: Context, list: MutableList<MainInfoResp.MainInfoData.Client>) : BaseAdapter() {


    /**
     * Holds the adapter's own copy of the rows; the constructor copies the caller's items in, so
     * later changes to the caller's list appear only after refreshData.
     */
    var listData: ArrayList<MainInfoResp.MainInfoData.Client> = arrayListOf()
    var mContext: Context? = null

    // 0 隐藏 tvQxsc，1 显示 tvQxsc
    var type = 0
    var qxscInterface: QxscInterface? = null
    var itemClickInterface: ItemClickInterface? = null
    var picInterface: PicInterface? = null
    var gridLayoutManager: GridLayoutManager?=null

    init {
        this.mContext = ctx
        listData.addAll(list)
    }

    /**
     * Replaces every row and then calls notifyDataSetChanged so the list redraws; passing an empty
     * list clears it.
     */
    fun refreshData(list: MutableList<MainInfoResp.MainInfoData.Client>){
        listData.clear()
        listData.addAll(list)
        notifyDataSetChanged()
    }

    //图片九宫格
    var picList: ArrayList<String> = arrayListOf()
    /**
     * getView rebuilds this for each row it binds, so the field holds only the adapter of the row
     * bound most recently.
     */
    var showHomeListPicAdapter: ShowHomeListPicAdapter?=null

    @SuppressLint("ClickableViewAccessibility")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var holder: ViewHolder? = null
        var view: View? = null

        // A null convertView means a new row is inflated, with parent used only for layout params,
        // and its holder is saved in the tag; otherwise the holder is read back from the recycled
        // view's tag.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_home_list, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        // Three columns with vertical scrolling turned off, so the grid never scrolls inside the
        // row; for example, 5 pictures lay out as one row of 3 and one row of 2.
        gridLayoutManager=object : GridLayoutManager(mContext!!,3){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        //加载图片
        picList.clear()
        // When pics is null, picList stays empty after the clear above, and the grid shows
        // nothing.
        val pics = listData[position].pics
        if (pics!=null){
            for (i in 0 until pics.size){
                picList.add(pics[i].picPath)
            }
        }
        showHomeListPicAdapter=ShowHomeListPicAdapter(mContext!!, picList)
        // The grid's index is looked up again in listData[position].pics, which matches picList's
        // order as built above; picInterface must be set before any picture is tapped.
        showHomeListPicAdapter!!.showInterface = (object :ShowHomeListPicAdapter.ShowInterface{
            override fun show(index: Int) {
                picInterface!!.showPic(listData[position].pics[index].picPath)
            }
        })
        holder.rvItemPic.layoutManager=gridLayoutManager
        holder.rvItemPic.adapter=showHomeListPicAdapter
        // Touches on the picture grid are handed to lyItem's onTouchEvent, so a press on the grid
        // also reaches the row's click handling; the returned value tells whether the row consumed
        // it.
        holder.rvItemPic.setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return holder.lyItem.onTouchEvent(event)
            }

        })

        // Set again on every bind so the listener reports the position this view now shows;
        // itemClickInterface must be set before a tap.
        holder.lyItem.setOnClickListener {
            itemClickInterface!!.item(position)
        }


        holder.tvShopName.text = listData[position].clientName
        // For example, a distance of 1.5 shows as "距离：1.5 km".
        holder.tvLocation.text = "距离：${listData[position].distance} km"
        holder.tvZanCount.text = "${listData[position].clickNum}"

        //商家标签
        var tags = listData[position].tags.split(",")
        // "a,b" yields two tags, and an empty string yields one empty tag because split returns a
        // single empty element.
        holder.tvTagList.setTags(tags)

        //商家logo
        val logo = listData[position].logo
        // The logo loads only when both logo and its picPath are non-null; otherwise nothing is
        // loaded into ivHead on this bind.
        if (logo!=null){
            val picPath = logo.picPath
            if (picPath != null){
                GlideUtils.loadRoundImage(mContext ,holder.ivHead ,picPath)
            }
        }


        // 按 type 切换 tvQxsc 的显示
        if (type == 0) {
            // Any type other than 0 or 1 leaves tvQxsc with the visibility the view already had.
            holder.tvQxsc.visibility = View.GONE
        } else if (type == 1) {
            holder.tvQxsc.visibility = View.VISIBLE
        }
        // Sends uniqueId as a string; unlike the other callbacks, this one does nothing when no
        // listener is set.
        holder.tvQxsc.setOnClickListener {
            if (qxscInterface != null) {
                qxscInterface!!.result("${listData[position].uniqueId}")
            }
        }

        return view!!
    }

    override fun getItem(position: Int): Any {
        return listData[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return listData.size
    }

    /**
     * Finds the row's child views once per inflated row; only ivHead is asserted non-null.
     */
    class ViewHolder(view: View){
        var ivHead: SelectableRoundedImageView = view.findViewById<SelectableRoundedImageView>(R.id.iv_head)!!
        var rvItemPic = view.findViewById<RecyclerView>(R.id.rv_item_pic)
        var lyItem = view.findViewById<LinearLayout>(R.id.ly_item)
        var tvShopName = view.findViewById<TextView>(R.id.tv_shop_name)
        var tvLocation = view.findViewById<TextView>(R.id.tv_location)
        var tvZanCount = view.findViewById<TextView>(R.id.tv_zan_count)
        var rvItemTag = view.findViewById<RecyclerView>(R.id.rv_item_tag)
        var tvItemTag = view.findViewById<TextView>(R.id.tv_item_tag)
        var tvQxsc = view.findViewById<TextView>(R.id.tv_qxsc)
        var tvTagList = view.findViewById<TagContainerLayout>(R.id.tv_tag_layout)
    }

    /**
     * Receives the uniqueId of the row whose tvQxsc was tapped.
     */
    interface QxscInterface {
        fun result(id: String)
    }

    interface ItemClickInterface {
        fun item(position: Int)
    }

    interface PicInterface {
        fun showPic(picPath: String)
    }

}
