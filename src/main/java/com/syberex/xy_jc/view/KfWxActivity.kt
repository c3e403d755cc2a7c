/*
 * Shows the customer-service WeChat ID and its QR code, and lets the user copy the ID or save the
 * QR image. initData sets a callback on MyModel and then calls contract(); the callback fills the
 * ID label, loads the QR code and stores both values. The copy and save handlers read wx and
 * myQrCode, which stay empty until that callback has run.
 */
package com.syberex.xy_jc.view

import android.graphics.Bitmap
import android.text.Html
import android.view.View

import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseActivity
import com.syberex.xy_jc.http.entity.ContractData
import com.syberex.xy_jc.utils.AppUtils
import com.syberex.xy_jc.utils.glide.GlideUtils
import com.syberex.xy_jc.view.model.MyModel
import kotlinx.android.synthetic.main.activity_kf_wx.*

class KfWxActivity : BaseActivity() {

    override fun layoutId(): Int {
        return R.layout.activity_kf_wx
    }
    private val myModel by lazy {
        MyModel(this)
    }
    // The QR image address, kept for the save button; empty until the contract result arrives.
    private var myQrCode = ""
    private var wx = ""
    override fun initData() {
        initWhiteUserBar(v_bar)
        tv_title.text = "客服微信"


        // The listener is assigned before contract() is called, so the result has a receiver.
        myModel.contractInterface = (object :MyModel.ContractInterface{
            override fun result(contractData: ContractData) {
                wx = contractData.weixin
                // Html.fromHtml renders the ID followed by a coloured copy label, and the whole
                // TextView is the click target that copies wx.
                tv_copy_wx.text = Html.fromHtml("微信号："+contractData.weixin+"    <font color='#34C083'>复制</font>")
                GlideUtils.loadImage(mContext, qr_code, contractData.qrcode)
                myQrCode = contractData.qrcode
            }

        })
        myModel.contract()
    }

    override fun initEvent() {
        ly_title_back.setOnClickListener {
            finish()
        }
        tv_save_pr_code.setOnClickListener {
            // Saves whatever address myQrCode holds when tapped.
            getBitmapByUrl(myQrCode)
        }
        tv_copy_wx.setOnClickListener {
            if(AppUtils.copy(this,wx)){
                showToast("复制成功")
            }
        }
    }
    private val imageLoader by lazy {
        ImageLoader.getInstance()
    }
    fun getBitmapByUrl(bmpUrl:String){
        httpLoadingDialog!!.show()
        // Loads into qr_code itself, so the shown QR image is set again by the load that also
        // produces the saved bitmap.
        imageLoader.displayImage(
                bmpUrl,
                qr_code,
                object : ImageLoadingListener {
                    override fun onLoadingStarted(s: String, view: View) {


                    }

                    override fun onLoadingFailed(
                            s: String,
                            view: View,
                            failReason: FailReason
                    ) {
                        httpLoadingDialog?.dismiss()
                    }

                    override fun onLoadingComplete(
                            s: String,
                            view: View,
                            bitmap: Bitmap?
                    ) {
                        // The dialog is dismissed on completion before the null check, so it
                        // closes even when nothing is saved.
                        httpLoadingDialog!!.dismiss()
                        // An empty address completes with no bitmap: nothing to save yet.
                        if (bitmap != null) {
                            saveImageToGallery(mContext!!, bitmap)
                            showToast("保存成功")
                        }
                    }

                    override fun onLoadingCancelled(s: String, view: View) {
                        httpLoadingDialog?.dismiss()
                    }
                })
    }
}
