/*
 * Loads the agreement and privacy text through AgreementModel and shows it as HTML in a WebView.
 * initData sets up the white status bar and title, registers the result callback, then starts the
 * request with sysConfig. The callback wraps the response with AppUtils.getHtmlData and loads it
 * with no base URL. initEvent makes the back area finish the screen.
 */
package com.syberex.xy_jc.view

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseActivity
import com.syberex.xy_jc.utils.AppUtils
import com.syberex.xy_jc.view.model.AgreementModel

class ServiceAgreementActivity : BaseActivity() {

    private val agreementMode: AgreementModel by lazy { AgreementModel(this) }

    override fun layoutId(): Int {
        return R.layout.activity_service_agreement
    }

    override fun initData() {
        val view_bar = findViewById<View>(R.id.v_bar)
        initWhiteUserBar(view_bar)
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = "用户协议及隐私政策"

        // The callback is assigned before sysConfig is called, so a result delivered by the model
        // always finds a listener.
        agreementMode.agreementInterface = (object : AgreementModel.AgreementInterface {
            override fun result(resp: String) {
                val m_webview = findViewById<WebView>(R.id.m_webview)
                val data = AppUtils.getHtmlData(resp)
                m_webview.loadDataWithBaseURL(null, data, "text/html", "utf-8", null)
            }
        })
        agreementMode.sysConfig()
    }

    override fun initEvent() {
        val ly_title_back = findViewById<LinearLayout>(R.id.ly_title_back)
        ly_title_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }

        })
    }
}
