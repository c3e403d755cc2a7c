/*
 * Splash screen that waits for runtime permissions before leaving. initData calls
 * checkAndRequestPermissions, which adds to missingPermission each entry of
 * REQUIRED_PERMISSION_LIST that is not yet granted. If none are missing, it waits 2 seconds on the
 * handler and then opens HomeActivity or ShopCouponActivity according to SpHelper.getLoginType();
 * otherwise it asks the system for the missing ones. onRequestPermissionsResult removes each
 * granted entry and, if the list ends up empty, routes the same way at once. onDestroy clears any
 * pending handler post.
 */
package com.syberex.xy_jc.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.support.v4.app.ActivityCompat
import android.support.v4.content.PermissionChecker
import android.widget.Toast
import com.syberex.mykotlinstudy.utils.SpHelper
import com.syberex.xy_jc.AppApplication
import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseActivity

class WelcomeActivity : BaseActivity() {
    private val handler = Handler()
    private val REQUEST_PERMISSION_CODE = 12345
    /**
     * checkAndRequestPermissions fills this list and onRequestPermissionsResult empties it;
     * whether it is empty decides which path the screen takes.
     */
    private val missingPermission = java.util.ArrayList<String>()
    private var isEnoughPermissions = false

    private val REQUIRED_PERMISSION_LIST = arrayOf<String>(// 所需的全部权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE)

    override fun initData() {
        initWhiteBar(isWhite = true)
        checkAndRequestPermissions()
    }

    override fun initEvent() {

    }


    override fun layoutId(): Int {
        return R.layout.activity_welcome
    }

    private fun checkAndRequestPermissions() {
        // Check for permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check Permissions Now
            if (getTargetSdkVersion(AppApplication.context!!) >= Build.VERSION_CODES.M) {
                // The same list is checked in both branches; only the checking API differs with
                // the app's target SDK.
                for (permission in REQUIRED_PERMISSION_LIST) {
                    if (AppApplication.context!!.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missingPermission.add(permission)
                    }
                }
            } else {
                for (permission in REQUIRED_PERMISSION_LIST) {
                    if (PermissionChecker.checkSelfPermission(activity!!, permission) != PermissionChecker.PERMISSION_GRANTED) {
                        missingPermission.add(permission)
                    }
                }
            }
        }
        if (missingPermission.isEmpty()) {
            isEnoughPermissions = false
            handler.postDelayed({

                // Only login types 0 and 1 lead anywhere; any other value leaves the welcome
                // screen open.
                if(SpHelper.getLoginType() ==0){
                    startActivity(HomeActivity::class.java)
                    finish()
                }else if (SpHelper.getLoginType() ==1){
                    startActivity(ShopCouponActivity::class.java)
                    finish()
                }

            }, 2000)
        } else {
            isEnoughPermissions = true
            ActivityCompat.requestPermissions(
                    activity!!,
                    missingPermission.toTypedArray(),
                    REQUEST_PERMISSION_CODE);
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A screen left within the 2 s opens nothing.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Each granted index removes its permission by name. With permissions
            // [WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE] and results [GRANTED, DENIED], only
            // READ_PHONE_STATE stays missing.
            for (i in grantResults.indices.reversed()) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    missingPermission.remove(permissions[i])
                }
            }
        }
        // This check runs for any request code. An empty list routes with no delay; otherwise a
        // long toast is shown and the screen stays open.
        if (missingPermission.isEmpty()) {
            isEnoughPermissions = true
            //跳转到主界面
            if(SpHelper.getLoginType() ==0){
                startActivity(HomeActivity::class.java)
                finish()
            }else if (SpHelper.getLoginType() == 1){
                startActivity(ShopCouponActivity::class.java)
                finish()
            }
        } else {
            isEnoughPermissions = false
            Toast.makeText(AppApplication.context!!, "Missing permissions!" + " Will not be able to attend the meeting", Toast.LENGTH_LONG).show()
        }
    }

    private val appVersionName: String
        get() {
            val packageManager = AppApplication.context!!.packageManager
            try {
                return packageManager.getPackageInfo(AppApplication.context!!.packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            return ""
        }

    /**
     * Reads this app's targetSdkVersion from its own package info. It returns 0 when
     * NameNotFoundException is caught, which sends the caller to the PermissionChecker branch.
     */
    private fun getTargetSdkVersion(context: Context): Int {
        var targetSdkVersion = 0
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return targetSdkVersion
    }


}
