/*
 * Shows a location string in the dialog_location layout with one button that closes it; views
 * found in initView are filled in initData and wired in initEvent.
 */
package com.syberex.xy_jc.widget

import android.content.Context
import android.widget.TextView

import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseDialog

class LocationDialog(ctx: Context, location: String) : BaseDialog(ctx) {

    private var tv_message: TextView? = null
    private var tv_sure: TextView? = null

    private var locationAddress: String = location

    override fun initView() {
        tv_message = findViewById(R.id.tvMessage)
        tv_sure = findViewById(R.id.tv_sure)
    }

    /**
     * Relies on initView having run first; otherwise tv_message is null and the !! throws.
     */
    override fun initData() {
        tv_message!!.setText(locationAddress)
    }

    override fun initEvent() {
        tv_sure!!.setOnClickListener {
            dismiss()
        }
    }

    override fun setDialogView(): Int {
        return R.layout.dialog_location
    }
}
