/*
 * Asks the user to confirm a write-off: cancel only closes the dialog, while confirm closes it and
 * then notifies sureInterface.
 */
package com.syberex.xy_jc.widget

import android.content.Context
import android.widget.TextView

import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseDialog

class SureWriteOffDialog(ctx: Context): BaseDialog(ctx) {

    private var tvCancel: TextView? = null
    private var tvSure: TextView? = null

    /**
     * Optional; when it is left null, confirm just closes the dialog.
     */
    var sureInterface: SureInterface? = null

    override fun initView() {
        tvCancel = findViewById(R.id.tv_cancle)
        tvSure =findViewById(R.id.tv_sure)
    }

    override fun initEvent() {
        tvCancel!!.setOnClickListener {
            dismiss()
        }

        tvSure!!.setOnClickListener {
            // Closes the dialog before calling sure(), so the callback runs after dismissal has
            // been requested.
            dismiss()
            sureInterface?.sure()
        }
    }

    override fun initData() {

    }

    override fun setDialogView(): Int {
        return R.layout.dialog_sure_write_off
    }

    interface SureInterface {
        fun sure()
    }
}
