/*
 * Fills each ListView row with a message's title, content and creation time. The row layout is
 * inflated only when the list offers no view to reuse, and the looked-up TextViews are kept in a
 * ViewHolder in the view's tag.
 */
package com.syberex.xy_jc.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.CommonAdapter
import com.syberex.xy_jc.http.entity.MessageData

/**
 * @PackName:com.syberex.xy_jc.adapter
 * @Description:消息列表
 */
class MessageListAdapter(ctx: Context, list: MutableList<MessageData>) :
    CommonAdapter<MessageData>(ctx, list) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view=convertView
        val viewHolder:ViewHolder
        // The tag cast relies on each reused row having been inflated here with its holder
        // attached.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_message_list, parent, false)
            viewHolder = ViewHolder(view)
            view!!.tag = viewHolder
        } else {
            viewHolder = view.tag as ViewHolder
        }
        viewHolder.tvMsgTitle.text=getItem(position).title
        viewHolder.tvMsgContent.text=getItem(position).content
        // createTime is shown as given, with no formatting.
        viewHolder.tvMessageTime.text=getItem(position).createTime
        return view
    }
    private class ViewHolder(view: View){
        var tvMsgTitle:TextView=view.findViewById(R.id.tv_msg_title)
        var tvMsgContent:TextView=view.findViewById(R.id.tv_msg_content)
        var tvMessageTime:TextView=view.findViewById(R.id.tv_message_time)

    }
}
