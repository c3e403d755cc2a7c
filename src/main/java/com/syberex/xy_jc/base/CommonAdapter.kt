/*
 * ListView adapter base that copies the given items when it is built and serves count and items by
 * position; subclasses supply getView.
 */
package com.syberex.xy_jc.base

import android.content.Context
import android.view.LayoutInflater
import android.widget.BaseAdapter

import java.util.ArrayList

abstract class CommonAdapter<T>(ctx: Context, list:List<T>):BaseAdapter()
{
    var dataList= ArrayList<T>()
    var mContext:Context?= null
    var layoutInflater:LayoutInflater
    init {
        this.mContext=ctx
        this.dataList.addAll(list)
        layoutInflater= LayoutInflater.from(mContext)
    }

    override fun getItem(position: Int): T {
        return dataList[position]
    }

    override fun getCount(): Int {
        return dataList.size
    }

    /**
     * Every row reports id 0, so item ids cannot tell rows apart.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }
}
