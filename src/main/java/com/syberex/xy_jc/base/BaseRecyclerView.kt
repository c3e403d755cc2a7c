/*
 * Generic RecyclerView adapter base that keeps its own copy of the items, serves count and items
 * by position, and leaves holder creation and binding to subclasses.
 */
package com.syberex.xy_jc.base

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater

import java.util.ArrayList

/**
 * RecyclerView 基类
 */
abstract class BaseRecyclerView<T,VH:RecyclerView.ViewHolder>(ctx: Context,list:List<T>):
        RecyclerView.Adapter<VH>()
    {
        var dataList= ArrayList<T>()
        var mContext:Context?= null
        lateinit var layoutInflater:LayoutInflater
        init {
            this.dataList.clear()
            this.dataList.addAll(list)
            this.mContext=ctx
            layoutInflater= LayoutInflater.from(mContext)
        }
        override fun getItemCount():Int{
            return dataList.size
        }
        fun getItem(position: Int):T{
            return dataList[position]
        }
        fun refreshData(list:List<T>){
            // The identity check avoids clearing dataList when it is passed in itself, since that
            // would empty it before the copy.
            if(list !== dataList){
                dataList.clear()
                dataList.addAll(list)
            }
            notifyDataSetChanged()
        }

}
