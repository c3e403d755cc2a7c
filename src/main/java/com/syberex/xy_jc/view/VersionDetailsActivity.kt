/*
 * Shows the installed version name and asks VersionModel for the latest release. The callback
 * compares the installed version code with the server's verCode. It then either shows the
 * up-to-date text or shows the newer version's name and stores its apkPath, which the update
 * button opens with an ACTION_VIEW intent.
 */
package com.syberex.xy_jc.view

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseActivity
import com.syberex.xy_jc.http.entity.AppUpDataResp
import com.syberex.xy_jc.utils.AppUtils
import com.syberex.xy_jc.view.model.VersionModel

class VersionDetailsActivity:BaseActivity(){
  val versionMode by lazy { VersionModel(this) }
  /**
   * Only the newer-version branch of the callback sets this.
   */
  private var apkPath = ""
  override fun layoutId(): Int {
    return R.layout.activity_version_details
  }
  override fun initEvent() {
    findViewById<LinearLayout>(R.id.ly_title_back).setOnClickListener { finish() }
    findViewById<TextView>(R.id.tv_gx).setOnClickListener {
      startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(apkPath)))
    }
  }
  override fun initData() {
    initWhiteUserBar(findViewById<View>(R.id.v_bar))
    findViewById<TextView>(R.id.tv_title).text  = "版本信息"
    findViewById<TextView>(R.id.tv_app_version).text = "V"+AppUtils.getVersionName(mContext!!)
    versionMode.appUpDataInterface = (object :VersionModel.AppUpDataInterface{
      override fun result(resp: AppUpDataResp) {
        // Equal codes count as current. Installed 5 and server 5 hide the update row, while
        // installed 4 and server 5 show it.
        if(AppUtils.getVersionCode(mContext!!)>=resp.data.verCode) {
          findViewById<LinearLayout>(R.id.ly_has_version).visibility = View.GONE
          findViewById<TextView>(R.id.tv_desc).visibility = View.VISIBLE
        }else{
          findViewById<LinearLayout>(R.id.ly_has_version).visibility = View.VISIBLE
          findViewById<TextView>(R.id.tv_desc).visibility = View.GONE
          findViewById<TextView>(R.id.tv_new_version).text = resp.data.verName
          apkPath = resp.data.apkPath
        }
      }
    })
    versionMode.appUpData()
  }
}
