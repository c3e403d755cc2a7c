/*
 * Shows one message: its title, time and HTML body, received as intent extras, in a WebView. There
 * is also a back row that finishes the screen.
 */
package com.syberex.xy_jc.view

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseActivity
import com.syberex.xy_jc.constant.Constant
import com.syberex.xy_jc.utils.AppUtils

class MessageDetailsActivity : BaseActivity() {

    private var messageDetails = ""
    private var messageTitle = ""
    private var messageTime = ""

    override fun layoutId(): Int {
        return R.layout.activity_message_details
    }

    override fun initData() {
        initWhiteUserBar(findViewById(R.id.v_bar))
        findViewById<TextView>(R.id.tv_title).text = "新闻详情"
    }

    override fun initEvent() {
        // The extras are read here rather than in initData. The literal "time" key must match the
        // key MessageListActivity writes.
        messageDetails = getStringExtras(Constant.MESSAGE_CONTENT)
        messageTitle = getStringExtras(Constant.MESSAGE_TITLE)
        messageTime = getStringExtras("time")
        findViewById<TextView>(R.id.tv_msg_title).text = messageTitle
        findViewById<TextView>(R.id.tv_msg_time).text = messageTime
        // A null base URL is passed, so the body is loaded as standalone HTML with UTF-8 encoding.
        findViewById<WebView>(R.id.wv_content).loadDataWithBaseURL(null, AppUtils.getHtmlData(messageDetails), "text/html", "utf-8", null)
        findViewById<LinearLayout>(R.id.ly_title_back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                finish()
            }
        })
    }
}
