/*
 * Hosts a ZXing capture fragment with a custom camera layout and hands the scan outcome back to
 * the caller. initData builds the fragment, applies the layout arguments, attaches the analysis
 * callback and swaps the fragment into the container. The callback puts result_type 1 with the
 * decoded text on success, or result_type 2 with an empty string on failure. It sets RESULT_OK in
 * both cases and then finishes.
 */
package com.syberex.xy_jc.view

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.app.Fragment

import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.activity.CodeUtils
import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseFragmentActivity

class ScanActivity : BaseFragmentActivity() {

    private var captureFragment: CaptureFragment? = null


    override fun layoutId(): Int {
        return R.layout.activity_scan
    }

    override fun initData() {
        //创建CaptureFragment
        captureFragment = CaptureFragment()
        // 为二维码扫描界面设置定制化界面

        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera)
        // The callback is attached before the fragment is committed into the container.
        captureFragment!!.setAnalyzeCallback(analyzeCallback)
        //替换我们的扫描控件
        supportFragmentManager.beginTransaction().replace(R.id.fl_my_container, captureFragment as Fragment).commit()
    }

    override fun initEvent() {
    }


   /**
    * Both outcomes return RESULT_OK, so callers must read result_type to tell success from
    * failure.
    */
   internal var analyzeCallback: CodeUtils.AnalyzeCallback = object : CodeUtils.AnalyzeCallback {
        override fun onAnalyzeSuccess(mBitmap: Bitmap, result: String) {
            val resultIntent = Intent()
            val bundle = Bundle()
            bundle.putInt("result_type", 1)
            bundle.putString("result_string", result)
            resultIntent.putExtras(bundle)
            activity!!.setResult(RESULT_OK, resultIntent)

            activity!!.finish()
        }

        override fun onAnalyzeFailed() {
            val resultIntent = Intent()
            val bundle = Bundle()
            bundle.putInt("result_type", 2)
            bundle.putString("result_string", "")
            resultIntent.putExtras(bundle)
            activity!!.setResult(RESULT_OK, resultIntent)
            activity!!.finish()
        }
    }

}
