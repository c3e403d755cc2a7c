/*
 * Shows the user's profile screen (name, phone, avatar and app version) and lets the user edit the
 * nickname, change the avatar, open other screens and log out. Setup runs once in onLazyAfterView:
 * initData registers callbacks on UserModel, MyModel and VersionModel and starts a version
 * request, initEvent binds click listeners, and initPopWindow builds the logout confirmation view.
 * Each time the fragment becomes visible, it resets the nickname field to read-only and, for login
 * type 0, requests user info, which comes back through userInfoInterface. An avatar change goes
 * from the picture selector to onActivityResult, then to upload, then to changeHeadPic, and
 * finally to changeHeader.
 */
package com.syberex.xy_jc.view.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import android.content.Intent
import com.wildma.pictureselector.PictureSelector
import com.syberex.mykotlinstudy.utils.SpHelper
import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseLazyFragment
import com.syberex.xy_jc.http.entity.AppUpDataResp
import com.syberex.xy_jc.http.entity.UpLoadPicData
import com.syberex.xy_jc.http.entity.UserInfoData
import com.syberex.xy_jc.utils.AppUtils
import com.syberex.xy_jc.utils.BaseToast
import com.syberex.xy_jc.utils.PopShowUtils
import com.syberex.xy_jc.utils.glide.GlideUtils
import com.syberex.xy_jc.view.AboutAppActivity
import com.syberex.xy_jc.view.ConsultationActivity
import com.syberex.xy_jc.view.LoginActivity
import com.syberex.xy_jc.view.MyCouponActivity
import com.syberex.xy_jc.view.MyIntegralActivity
import com.syberex.xy_jc.view.MyOrderActivity
import com.syberex.xy_jc.view.ServiceAgreementActivity
import com.syberex.xy_jc.view.ShopCouponActivity
import com.syberex.xy_jc.view.SuggestionActivity
import com.syberex.xy_jc.view.VersionDetailsActivity
import com.syberex.xy_jc.view.model.MyModel
import com.syberex.xy_jc.view.model.UserModel
import com.syberex.xy_jc.view.model.VersionModel
import kotlinx.android.synthetic.main.fragment_my.*
import java.io.File

class MyFragment : BaseLazyFragment(), View.OnClickListener {
    /**
     * Both lazy models call context!!, so they must first be touched while the fragment is
     * attached.
     */
    private val userModel by lazy { UserModel(context!!) }
    private val myModel by lazy { MyModel(context!!) }
    private var popupWindow: PopupWindow? = null
    private var popView: View? = null
    /**
     * Decoded from the picked file in onActivityResult, but only shown from changeHeader once the
     * server confirms the new avatar.
     */
    private var bitmap: Bitmap? = null
    val versionMode: VersionModel by lazy { VersionModel(context!!) }

    /**
     * The order matters. Callbacks are registered in initData before appUpData is called, and
     * initPopWindow must have run before the logout row is clicked, because that listener uses
     * popView!!.
     */
    override fun onLazyAfterView() {
        super.onLazyAfterView()
        initData()
        initEvent()
        initPopWindow()
    }

    override fun onVisible() {
        super.onVisible()
        // Drops any unfinished nickname edit when the screen comes back into view.
        setEditNotSet()
        when (SpHelper.getLoginType()) {
            0 -> {
                //customer
                userModel.userInfo()
            }
            // Login type 1 leaves the profile fields as they are.
            1 -> {
                //商家
            }
        }
    }

    override fun layoutID(): Int {
        return R.layout.fragment_my
    }

    override fun initImmersionBar() {
    }

    fun initData() {
        setEditNotSet()
        userModel.userInfoInterface = (object : UserModel.UserInfoInterface {
            override fun result(userInfoData: UserInfoData) {
                et_user_name.setText(userInfoData.username)
                tv_mobile.setText(userInfoData.telephone)
                // The avatar loads only when avter is non-null, so the previous image stays
                // otherwise.
                userInfoData.avter?.let {
                    GlideUtils.loadRoundImage(context, iv_header, userInfoData.avter)
                }
            }
        })
        userModel.changeInterface = (object : UserModel.ChangeInterface {
            override fun changeNickName() {
                showToast("昵称修改成功")
                setEditNotSet()
            }

            override fun changeHeader() {
                showToast("头像修改成功")
                iv_header.setImageBitmap(bitmap)
            }
        })

        // The title of the upload result is sent on as the new avatar value. This is the second
        // step of the avatar change.
        userModel.upLoadPicInterface = (object : UserModel.UpLoadPicInterface {
            override fun result(upLoadPicData: UpLoadPicData) {
                userModel.changeHeadPic(upLoadPicData.title)
            }
        })
        // Logout clears the stored preferences and blanks the name and phone fields. It then calls
        // myInterface!!, so the host must set myInterface before logout can complete.
        myModel.loginOutInterface = (object : MyModel.LoginOutInterface {
            override fun result() {
                SpHelper.clearSp()
                showToast("退出成功")
                et_user_name.setText("")
                tv_mobile.setText("")
                myInterface!!.result()
            }
        })
        versionMode.appUpDataInterface = (object : VersionModel.AppUpDataInterface {
            override fun result(resp: AppUpDataResp) {
                // Compares the installed version code with the server's verCode. For example,
                // installed 5 and server 5 shows the local version name, while installed 4 and
                // server 5 shows the server's verName. Both branches use the same "latest version"
                // label.
                if (AppUtils.getVersionCode(context!!) >= resp.data!!.verCode) {
                    tv_app_version.setText("最新版本V" + AppUtils.getVersionName(context!!))
                } else {
                    //当前不是最新版本
                    tv_app_version.setText("最新版本V" + resp.data!!.verName)
                }
            }
        })
        versionMode.appUpData()
    }

    fun initEvent() {
        rl_gywm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startActivity(AboutAppActivity::class.java)
            }
        })
        rl_yjfk.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startActivity(SuggestionActivity::class.java)
            }
        })
        rl_zxkf.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startActivity(ConsultationActivity::class.java)
            }
        })
        rl_version.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startActivity(VersionDetailsActivity::class.java)
            }
        })
        rl_sjgl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Login type 0 is sent to log in as a merchant. Every other type opens
                // ShopCouponActivity directly.
                when (SpHelper.getLoginType()) {
                    0 -> {
                        showToast("请登录商家用户")
                        startActivity(LoginActivity::class.java)
                    }
                    else -> {
                        //其他
                        startActivity(ShopCouponActivity::class.java)
                    }
                }
            }
        })
        ly_wdyhj.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startActivity(MyCouponActivity::class.java)
            }
        })
        ly_wdjf.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startActivity(MyIntegralActivity::class.java)
            }
        })
        ly_my_order.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startActivity(MyOrderActivity::class.java)
            }
        })
        rl_login_out.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // popupWindow is only assigned here. The confirm and cancel listeners in
                // initPopWindow rely on it, which holds because the popup can only be clicked
                // after this call.
                popupWindow = PopShowUtils.showPopwindow(
                    popView!!, activity!!.window)
            }
        })
        iv_edit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setEditCanSet()
            }
        })
        rl_change_header.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The chosen picture comes back through onActivityResult with SELECT_REQUEST_CODE.
                PictureSelector
                        .create(activity, PictureSelector.SELECT_REQUEST_CODE)
                        .selectPicture(true, 200, 200, 1, 1)
            }
        })
        tv_sure_change.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // An empty nickname is rejected before any request is made.
                if (getEditText(et_user_name) == "") {
                    BaseToast.showToast(context, "请输入修改的昵称")
                    return
                }
                userModel.changeUserName(getEditText(et_user_name))
            }
        })
        rl_yhxy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(ServiceAgreementActivity::class.java)
            }
        })
    }

    /**
     * The fragment's own onClick does nothing. Every view gets its own listener in initEvent.
     */
    override fun onClick(v: View?) {}

    /**
     * Lets the host react after logout succeeds. It is invoked from the loginOutInterface
     * callback.
     */
    interface MyInterface {
        fun result()
    }

    var myInterface: MyInterface? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only picture selector results are handled, and a null Intent is ignored.
        if (requestCode == PictureSelector.SELECT_REQUEST_CODE) {
            if (data != null) {
                val picturePath = data.getStringExtra(PictureSelector.PICTURE_PATH)
                val file = File(picturePath)
                // The bitmap is kept for changeHeader, while Glide shows the file at once as a
                // rounded image. The upload then starts the server-side avatar change.
                bitmap = AppUtils.getBitmapFormUri(activity!!, Uri.fromFile(file))
                GlideUtils.loadRoundImage(context!!, iv_header, file, 40)
                userModel.upLoadPic(file)
            }
        }
    }

    /**
     * Read-only mode: the nickname can't take focus, the confirm button is hidden and the edit
     * icon is shown.
     */
    private fun setEditNotSet() {
        et_user_name.isFocusableInTouchMode = false
        et_user_name.isFocusable = false
        tv_sure_change.visibility = View.GONE
        iv_edit.visibility = View.VISIBLE
        et_user_name.hint = ""
    }

    /**
     * Editing mode clears the current name so the user types a new one. The hint colour #33FFFFFF
     * is white at about 20% alpha.
     */
    private fun setEditCanSet() {
        et_user_name.isFocusableInTouchMode = true
        et_user_name.isFocusable = true
        et_user_name.setText("")
        et_user_name.hint = "在此编辑昵称"
        et_user_name.setHintTextColor(Color.parseColor("#33FFFFFF"))
        tv_sure_change.visibility = View.VISIBLE
        iv_edit.visibility = View.GONE
    }

    /**
     * The popup content is inflated without a parent. Confirming dismisses the popup and calls
     * loginOut, whose result arrives in loginOutInterface.
     */
    private fun initPopWindow() {
        popView = LayoutInflater.from(activity).inflate(R.layout.pop_login_out, null)
        val tv_sure = popView!!.findViewById<TextView>(R.id.tv_sure)
        val tv_cancle = popView!!.findViewById<TextView>(R.id.tv_cancle)
        tv_sure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                popupWindow!!.dismiss()
                myModel.loginOut()
            }
        })
        tv_cancle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                popupWindow!!.dismiss()
            }
        })
    }
}
