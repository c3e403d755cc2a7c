/*
 * Lists system messages fetched once through MessageModel.sysinfos. Tapping one opens
 * MessageDetailsActivity with that message's content, time and title. Pull-to-refresh and
 * load-more are both turned off, so the list only changes when the model callback fires.
 */
package com.syberex.xy_jc.view

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout
import com.syberex.xy_jc.R
import com.syberex.xy_jc.adapter.MessageListAdapter
import com.syberex.xy_jc.base.BaseActivity
import com.syberex.xy_jc.constant.Constant
import com.syberex.xy_jc.http.entity.MessageData
import com.syberex.xy_jc.http.entity.MessageResp
import com.syberex.xy_jc.view.model.MessageModel

class MessageListActivity : BaseActivity() {

    private val messageModel by lazy { MessageModel(this) }
    /**
     * The adapter holds this same list instance, so it must be updated in place rather than
     * reassigned.
     */
    private var msgListData = arrayListOf<MessageData>()
    /**
     * mContext!! throws if the base context is null when the adapter is first used, which is
     * inside the first result callback.
     */
    private val messageListAdapter by lazy { MessageListAdapter(mContext!!,msgListData) }

    override fun layoutId(): Int {
        return R.layout.activity_message_list
    }

    override fun initData() {
        initWhiteUserBar(findViewById(R.id.v_bar))
        findViewById<TextView>(R.id.tv_title).text = "消息列表"
        findViewById<PullToRefreshLayout>(R.id.pull_to_layout).setCanLoadMore(false)
        findViewById<PullToRefreshLayout>(R.id.pull_to_layout).setCanRefresh(false)
        // The callback is installed before sysinfos() is called, so the first response is not
        // missed.
        messageModel.messageInterface = (object :MessageModel.MessageInterface{
            override fun result(messageResp: MessageResp) {
                // The list is cleared and refilled on each result. The adapter is attached then
                // and notified so the ListView shows the new rows.
                msgListData.clear()
                msgListData.addAll(messageResp.data)
                findViewById<ListView>(R.id.lv_message).adapter = messageListAdapter
                messageListAdapter.notifyDataSetChanged()
            }
        })
        messageModel.sysinfos()
    }

    override fun initEvent() {
        findViewById<LinearLayout>(R.id.ly_title_back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                finish()
            }
        })
        findViewById<ListView>(R.id.lv_message).onItemClickListener =
            object :AdapterView.OnItemClickListener{
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // position indexes msgListData directly. These keys, including the literal
                    // "time", are the ones MessageDetailsActivity reads.
                    val bundle = Bundle()
                    bundle.putString(Constant.MESSAGE_CONTENT,msgListData[position].contentDetail)
                    bundle.putString("time",msgListData[position].createTime)
                    bundle.putString(Constant.MESSAGE_TITLE,msgListData[position].title)
                    startActivity(MessageDetailsActivity::class.java,bundle)
                }

            }
    }
}
