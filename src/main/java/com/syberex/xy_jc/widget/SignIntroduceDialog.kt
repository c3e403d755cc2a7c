/*
 * Shows the fixed dialog_sign_introduce layout, whose only behaviour is a tv_sure button that
 * closes the dialog.
 */
package com.syberex.xy_jc.widget

import android.content.Context
import android.widget.TextView

import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseDialog

class SignIntroduceDialog(ctx: Context) : BaseDialog(ctx) {

    private var tv_sure: TextView? = null

    override fun initView() {
        tv_sure =findViewById(R.id.tv_sure)
    }

    override fun initEvent() {
        tv_sure!!.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Left empty because no data is passed in to display.
     */
    override fun initData() {

    }

    override fun setDialogView(): Int {
        return R.layout.dialog_sign_introduce
    }
}
