/*
 * ViewHolder base that keeps its item view and finds child views by id, cast to the caller's type.
 */
package com.syberex.xy_jc.base

import android.support.v7.widget.RecyclerView
import android.view.View

open class BaseRecyclerViewHolder(view:View):RecyclerView.ViewHolder(view)
{
    var view:View?= null
    init {
        this.view=view
    }
    fun <T:View> myViewById(id:Int):T{
        return view!!.findViewById(id)
    }
}
