/*
 * Shows the user's own invite code as separate characters in a horizontal list, with a poster
 * image, and lets the user copy the code or save the poster. initData registers a callback on
 * InviteModel and then asks for the report; the callback fills the shared numberList, attaches the
 * adapter, loads the poster and stores its address. The copy button and the long-press save read
 * yqCode and bitmapUrl, which stay empty until that callback has run.
 */
package com.syberex.xy_jc.view

import android.graphics.Bitmap
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.syberex.xy_jc.R
import com.syberex.xy_jc.adapter.InviteNumberAdapter
import com.syberex.xy_jc.base.BaseActivity
import com.syberex.xy_jc.http.entity.RegistReportResp
import com.syberex.xy_jc.utils.AppUtils
import com.syberex.xy_jc.utils.glide.GlideUtils
import com.syberex.xy_jc.view.model.InviteModel
import kotlinx.android.synthetic.main.activity_invite_friend.*

class InviteFriendActivity:BaseActivity(){
    // This list object is handed to the adapter when the adapter is built, so it is filled in
    // place and followed by notifyDataSetChanged rather than being replaced.
    private var numberList = arrayListOf<String>()
    // The lazy adapter and layout manager need mContext to be non-null when first read, which here
    // is inside the result callback.
    private val inviteNumberAdapter:InviteNumberAdapter by lazy {
        InviteNumberAdapter(mContext!!,numberList)
    }
    private val linearLayoutManager:LinearLayoutManager by lazy {
        LinearLayoutManager(mContext!!,LinearLayoutManager.HORIZONTAL,false)
    }
    private val inviteModel : InviteModel by lazy {
        InviteModel(this)
    }
    private var em = ""
    private var yqCode = ""
    override fun layoutId(): Int {
        return R.layout.activity_invite_friend
    }

    // The listener must be set before registReport is called, or the result would have no
    // receiver.
    override fun initData() {
        initWhiteBar(true)

        inviteModel.registReportInterface = (object :InviteModel.RegistReportInterface{
            override fun result(data: RegistReportResp.RegistReportData) {
                yqCode = data.selfInviteCode
                // For a code of "8A3K", split("") gives "", "8", "A", "3", "K", "", so the list
                // holds six entries before the loop below.
                numberList.addAll(data.selfInviteCode.split(""))
                // split("") leaves empty entries around the characters; strip them
                for (i in 0..numberList.size) {
                    numberList.remove("")
                }
                // The adapter is attached only once data has arrived, so the list stays empty
                // until then.
                rv_invite_number.layoutManager = linearLayoutManager
                rv_invite_number.adapter = inviteNumberAdapter
                inviteNumberAdapter.notifyDataSetChanged()
                GlideUtils.loadRoundImage(activity,iv_invite_code,data.poster)
                // Kept so a long press on the poster can download and save the same image.
                bitmapUrl = data.poster

            }

        })
        inviteModel.registReport()

    }
    override fun initEvent() {
        ly_title_back.setOnClickListener {
            finish()
        }
        tv_copy_number.setOnClickListener {
            // The toast appears only when AppUtils.copy returns true.
            if(AppUtils.copy(this,yqCode)){
                showToast("复制成功")
            }
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        iv_invite_code.setOnLongClickListener(View.OnLongClickListener {
            getBitmapByUrl(bitmapUrl)
            true
        })
    }
    private val imageLoader by lazy {
        ImageLoader.getInstance()
    }
    private var bitmapUrl = ""
    // Shows the loading dialog, then loads the address into iv_other; each of the failed,
    // cancelled and complete callbacks dismisses the dialog, and only a completed load with a
    // bitmap is saved to the gallery.
    fun getBitmapByUrl(bmpUrl:String){
        httpLoadingDialog!!.show()
        imageLoader.displayImage(
                bmpUrl,
                iv_other,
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
                        httpLoadingDialog!!.dismiss()
                        // An empty address completes with no bitmap: nothing to save yet.
                        if (bitmap != null) {
                            saveImageToGallery(mContext!!, bitmap)
                            showToast("保存成功！")
                        }
                    }

                    override fun onLoadingCancelled(s: String, view: View) {
                        httpLoadingDialog?.dismiss()
                    }
                })
    }
}
