/*
 * Shows one coupon: its amount, shop name, time text and code image, all fixed by the constructor
 * arguments. initView binds the views, initData fills them from those arguments, and initEvent
 * lets a tap on ly_dismiss close the dialog. initData depends on initView having run first, since
 * it dereferences the bound views with !!.
 */
package com.syberex.xy_jc.widget

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseDialog
import com.syberex.xy_jc.utils.glide.GlideUtils

class CouponDialog(ctx: Context, private var money: String,private var shopName: String, private var time: String,private var codePath: String) : BaseDialog(ctx) {

    private var lyDismiss:LinearLayout?=null
    private var tvMoney:TextView?=null
    private var tvShopName:TextView?=null
    private var tvCodeTime:TextView?=null
    private var ivCode:ImageView?=null

    override fun initView() {
        lyDismiss=findViewById(R.id.ly_dismiss)
        tvMoney=findViewById(R.id.tv_money)
        tvShopName=findViewById(R.id.tv_shop_name)
        tvCodeTime=findViewById(R.id.tv_code_time)
        ivCode=findViewById(R.id.iv_code)
    }

    override fun initData() {
        tvMoney!!.text=money
        tvShopName!!.text=shopName
        tvCodeTime!!.text=time
        // The code image is loaded from codePath through GlideUtils into ivCode.
        GlideUtils.loadRoundImage(mContext,ivCode,codePath)
    }

    override fun initEvent() {
        lyDismiss!!.setOnClickListener { dismiss() }
    }

    /**
     * Every id bound in initView must exist in this layout, or initData fails on the !!
     * dereferences.
     */
    override fun setDialogView(): Int {
        return R.layout.dialog_coupon
    }
}
