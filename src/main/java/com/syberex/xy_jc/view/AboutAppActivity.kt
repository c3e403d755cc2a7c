/*
 * Shows the "about us" screen: initData sets the title, registers a callback on MyModel and only
 * then calls aboutMe. When the callback delivers AboutAppData, its contentDetail is wrapped by
 * AppUtils.getHtmlData and rendered in the WebView.
 */
package com.syberex.xy_jc.view

import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseActivity
import com.syberex.xy_jc.http.entity.AboutAppData
import com.syberex.xy_jc.utils.AppUtils
import com.syberex.xy_jc.view.model.MyModel
import kotlinx.android.synthetic.main.activity_about_app.*

class AboutAppActivity : BaseActivity() {

    val myModel by lazy {
        MyModel(this)
    }

    override fun layoutId(): Int {
        return R.layout.activity_about_app
    }

    override fun initData() {
        initWhiteUserBar(v_bar)
        tv_title.text = "关于我们"
        myModel.aboutMeInterface = (object : MyModel.AboutMeInterface {
            override fun result(aboutAppData: AboutAppData) {
                // The HTML is loaded as inline data with null base and history URLs, so there is
                // no page address for relative links to resolve against.
                wv_content.loadDataWithBaseURL(null, AppUtils.getHtmlData(aboutAppData.contentDetail), "text/html", "utf-8", null)
            }
        })
        myModel.aboutMe()
    }

    override fun initEvent() {
        ly_title_back.setOnClickListener {
            finish()
        }
    }

}
