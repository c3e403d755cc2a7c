/*
 * Reports a sign-in reward: the score passed in is shown in tv_coin_count, and tv_ok closes the
 * dialog.
 */
package com.syberex.xy_jc.widget

import android.content.Context
import android.widget.TextView

import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseDialog

class SignSuccessDialog(ctx: Context, score: String) : BaseDialog(ctx) {

    private var tvCoinCount: TextView? = null
    private var scoreString: String = score
    private var tvOk: TextView? = null

    override fun initView() {
        tvOk = findViewById(R.id.tv_ok)
        tvCoinCount = findViewById(R.id.tv_coin_count)
    }

    override fun initData() {
        // Puts a fixed label and a plus sign before the score, so a score of "10" shows as the
        // label followed by +10.
        tvCoinCount!!.setText("金币+$scoreString")
    }

    override fun initEvent() {
        tvOk!!.setOnClickListener {
            dismiss()
        }
    }

    override fun setDialogView(): Int {
        return R.layout.dialog_sign_success
    }
}
