/*
 * Shows a message with confirm and cancel buttons in the Dialog_Style theme; cancel closes the
 * dialog, while confirm goes to hyDialogInterface and leaves closing to the receiver.
 */
package com.syberex.xy_jc.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView

import com.syberex.xy_jc.R

class HYToastDialog(ctx: Context, msg: String, txtButton: String) : Dialog(ctx, R.style.Dialog_Style) {

    /**
     * Read only in onCreate, so changes made after the dialog is first built are not shown.
     */
    var message: String = msg
    var buttonText: String = txtButton
    /**
     * Must be set before the confirm button is tapped, because the click handler dereferences it
     * with !!.
     */
    var hyDialogInterface: HYDialogInterface? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hy_toast_dialog)

        val tvMessage:TextView = findViewById(R.id.tv_message)
        tvMessage.setText(message)

        val tvSure:TextView = findViewById(R.id.tv_sure)
        tvSure.setText(buttonText)

        val tvCancel:TextView = findViewById(R.id.tv_cancel)
        tvCancel.setOnClickListener {
            this.dismiss()
        }

        tvSure.setOnClickListener {
            hyDialogInterface!!.sure()
        }
    }

    interface HYDialogInterface {
        fun sure()
    }


}
