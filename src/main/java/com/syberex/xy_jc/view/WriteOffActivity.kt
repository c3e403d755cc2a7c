/*
 * Shows one person's coupons awaiting write-off and lets the user redeem each one by scanning a
 * code. On start it requests missing runtime permissions, reads the list position and person id
 * from the intent, and asks ShopCouponModel for coupon data. Its callback picks the entry at that
 * position, fills the header and rebuilds the adapter. A row's scan action opens ScanActivity, and
 * a successful result in onActivityResult opens a confirmation dialog whose confirm calls
 * ScanModel.verification. When that succeeds, ScanModel's callback shows a toast and reloads the
 * coupons for the same id, so the list refreshes.
 */
package com.syberex.xy_jc.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.support.v4.app.ActivityCompat
import android.support.v4.content.PermissionChecker
import android.util.Log
import android.view.View
import android.widget.Toast

import com.syberex.xy_jc.R
import com.syberex.xy_jc.adapter.DhxCouponAdapter
import com.syberex.xy_jc.base.BaseActivity
import com.syberex.xy_jc.constant.Constant
import com.syberex.xy_jc.http.entity.PersonCouponData
import com.syberex.xy_jc.http.entity.PersonCouponResp
import com.syberex.xy_jc.utils.BaseToast
import com.syberex.xy_jc.utils.glide.GlideUtils
import com.syberex.xy_jc.view.model.ScanModel
import com.syberex.xy_jc.view.model.ShopCouponModel
import com.syberex.xy_jc.widget.SureWriteOffDialog

import kotlinx.android.synthetic.main.activity_write_off.*

/**
 *    desc   : 核销页面
 */
class WriteOffActivity : BaseActivity() {

    // Replaced with a new instance on every coupon response; null until the first one arrives.
    var dhxCouponAdapter: DhxCouponAdapter? = null
    // The same list object is handed to each adapter and is cleared and refilled in place on each
    // response.
    var dataList = ArrayList<PersonCouponData.Coupon>()
    // Index into resp.data; it must be below the response's size or resp.data[position] throws.
    var position = 0 //item在列表中的位置

    private var sureWriteOffDialog: SureWriteOffDialog? = null
    private val shopcouponMode: ShopCouponModel by lazy {
        ShopCouponModel(this)
    }
    // Person id from the "id" extra, reused for the first load and for every reload after a
    // write-off.
    private var uniqueId: String = ""
    private val scanModel: ScanModel by lazy {
        ScanModel(this)
    }

    override fun layoutId(): Int {
        return R.layout.activity_write_off
    }

    override fun initData() {
        //沉浸式标题
        val view = findViewById<View>(R.id.v_bar)
        initWhiteUserBar(view)

        checkAndRequestPermissions()
        //隐藏上拉加载，隐藏下拉刷新
        pull_to_layout.setCanLoadMore(false)
        pull_to_layout.setCanRefresh(false)
        //标题
        tv_title.text = "核销优惠券"

        // For example, a value of 2 makes each response show the third person in resp.data.
        position = getIntExtras(Constant.ITEM_POSITION)
        uniqueId = getStringExtras("id")
        // The callback is set before getPersonCoupon so the response has a receiver.
        shopcouponMode.personCouponInterface = (object : ShopCouponModel.PersonCouponInterface {
            override fun result(resp: PersonCouponResp) {
                var data = resp.data[position]
                dataList.clear()
                dataList.addAll(data.coupons)
                GlideUtils.loadImage(mContext!!, cv_head, data.avter)
                tv_name.text = data.username
                tv_mobile.text = "手机号：${data.telephone}"
                dhxCouponAdapter = DhxCouponAdapter(mContext!!, dataList)
                dhxCouponAdapter?.scanInterface = (object : DhxCouponAdapter.ScanInterface {
                    override fun scan(position: Int, id: String) {
                        //开始扫描
                        val intent = Intent(activity, ScanActivity::class.java)
                        // The request code must match the check in onActivityResult, or the scan
                        // result is dropped.
                        startActivityForResult(intent, Constant.REQUEST_CODE)


                    }

                })
                lv_write_off.adapter = dhxCouponAdapter
            }
        })
        // Starts the first load; later loads come only from the write-off success callback below.
        shopcouponMode.getPersonCoupon(uniqueId, false)
        // On success the same id is reloaded, which rebuilds dataList and the adapter with the
        // updated coupons.
        scanModel.writeResultInterface = (object : ScanModel.WriteResultInterface {
            override fun result() {
                showToast("核销成功")
                shopcouponMode.getPersonCoupon(uniqueId, false)
            }

        })
    }

    override fun initEvent() {
        ly_title_back.setOnClickListener {
            finish()
        }
    }

    /**
     * 扫描结果回调
     * @param requestCode Int
     * @param resultCode Int
     * @param data Intent?
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //处理扫描结果
        if (requestCode == Constant.REQUEST_CODE && data != null) {
            val bundle = data.extras
            if (bundle == null) {
                return
            }
            // A result_type of 1 means a decoded code and 2 means a failed scan; any other value
            // does nothing.
            if (bundle.getInt("result_type") == 1) {
                val result = bundle.getString("result_string")
                Log.e("扫描结果---->", result)


                // A new dialog is built for each scan, and its confirm callback captures this
                // scan's result string.
                sureWriteOffDialog = SureWriteOffDialog(mContext!!)
                sureWriteOffDialog?.sureInterface = (object : SureWriteOffDialog.SureInterface {
                    override fun sure() {
                        //核销
                        scanModel.verification(result)
                    }
                })
                sureWriteOffDialog?.show()

            } else if (bundle.getInt("result_type") == 2) {
                BaseToast.showToast(activity, "扫描失败")
            }
        }
    }


    // Matched in onRequestPermissionsResult so that results for other requests leave
    // missingPermission unchanged.
    private val REQUEST_PERMISSION_CODE = 12345
    private var isEnoughPermissions = false
    // Accumulates denied permissions from checkAndRequestPermissions and shrinks as the user
    // grants them.
    private var missingPermission: ArrayList<String> = ArrayList()


    //Android 6.0+需要动态请求的权限列表
    private val REQUIRED_PERMISSION_LIST = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.READ_PHONE_STATE
    )

    /**
     * 检测权限并申请权限
     */

    private fun checkAndRequestPermissions() {
        //Android 6.0+需要动态请求权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //targetSdkVersion<23时使用PermissionChecker检测
            if (getTargetSdkVersion(mContext!!) >= Build.VERSION_CODES.M) {
                // When the target SDK is 23 or higher, the framework's own check is used.
                // Otherwise PermissionChecker also takes the app-op state into account.
                for (i in REQUIRED_PERMISSION_LIST.indices) {
                    if (checkSelfPermission(REQUIRED_PERMISSION_LIST[i]) !=
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        missingPermission.add(REQUIRED_PERMISSION_LIST[i])
                    }
                }
            } else {
                for (i in REQUIRED_PERMISSION_LIST.indices) {
                    if (PermissionChecker.checkSelfPermission(
                            activity!!,
                            REQUIRED_PERMISSION_LIST[i]
                        ) !=
                        PermissionChecker.PERMISSION_GRANTED
                    ) {
                        missingPermission.add(REQUIRED_PERMISSION_LIST[i])
                    }
                }
            }
        }

        // Below API 23 nothing is added, so the list stays empty and no request is made.
        if (missingPermission.isEmpty()) {
            isEnoughPermissions = false
        } else {
            isEnoughPermissions = true
            ActivityCompat
                .requestPermissions(
                    activity!!,
                    missingPermission.toTypedArray(),
                    REQUEST_PERMISSION_CODE
                )
        }
    }

    /**
     * 权限申请结果监听
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // permissions and grantResults are parallel arrays, so index i pairs each result with
            // its name. Granted entries are removed.
            for (i in grantResults.indices.reversed()) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    missingPermission.remove(permissions[i])
                }
            }
        }
        // Any permission still denied keeps the list non-empty, which shows the long toast.
        if (missingPermission.isEmpty()) {
            isEnoughPermissions = true
        } else {
            isEnoughPermissions = false
            Toast.makeText(
                mContext!!,
                "Missing permissions! Will not be able to attend the meeting",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    // Returns the installed version name, or an empty string if the package lookup fails.
    private fun getAppVersionName(): String {
        //获取packagemanager的实例
        val packageManager: PackageManager = getPackageManager()
        //getPackageName()是当前应用的包名
        try {
            val packInfo: PackageInfo = packageManager.getPackageInfo(getPackageName(), 0)
            return packInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return ""
    }

    // Returns 0 when the lookup fails. In checkAndRequestPermissions that sends the check to the
    // PermissionChecker branch.
    private fun getTargetSdkVersion(context: Context): Int {
        var targetSdkVersion = 0
        try {
            val info: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            targetSdkVersion = info.applicationInfo.targetSdkVersion
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return targetSdkVersion
    }
}
