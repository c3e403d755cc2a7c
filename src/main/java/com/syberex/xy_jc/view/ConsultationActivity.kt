/*
 * Shows the customer-service contact screen. It registers a listener on MyModel and then calls
 * contract(), so the returned QQ number and telephone are copied into fields. The QQ and phone
 * rows read those fields when tapped, and the WeChat row opens KfWxActivity without using them.
 */
package com.syberex.xy_jc.view

import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseActivity
import com.syberex.xy_jc.http.entity.ContractData
import com.syberex.xy_jc.utils.AppUtils
import com.syberex.xy_jc.view.model.MyModel
import kotlinx.android.synthetic.main.activity_consultation.*

class ConsultationActivity : BaseActivity() {

    private var qqnumber: String? = ""
    private var telephone: String? = ""
    private var weixin: String = ""

    private val myModel by lazy { MyModel(this) }

    override fun initData() {
        initWhiteUserBar(v_bar)
        tv_title.text = "咨询客服"
        // The listener is assigned before contract() runs, so the result has somewhere to go when
        // MyModel reports it.
        myModel.contractInterface = (object : MyModel.ContractInterface {
            override fun result(contractData: ContractData) {
                qqnumber = contractData.qqnumber
                telephone = contractData.telephone
            }
        })
        myModel.contract()

    }

    override fun initEvent() {
        //标题栏返回
        ly_title_back.setOnClickListener { finish() }

        //qq
        rl_kf_qq.setOnClickListener {
            // Nothing opens before the contract result has given a number.
            if (!qqnumber.isNullOrEmpty()) {
                AppUtils.openQQChart(this, qqnumber)
            }
        }
        //微信
        rl_kf_wx.setOnClickListener {
            // WeChat needs no fetched value. It just starts the separate KfWxActivity screen.
            startActivity(KfWxActivity::class.java)
        }
        //电话
        rl_kf_dh.setOnClickListener {
            // This uses the same guard as the QQ row. An empty or null telephone makes the tap do
            // nothing.
            if (!telephone.isNullOrEmpty()) {
            AppUtils.callPhone(this,telephone)
            }
        }
    }

    override fun layoutId(): Int = R.layout.activity_consultation
}
