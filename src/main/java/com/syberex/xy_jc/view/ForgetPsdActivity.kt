/*
 * Drives a password reset in two steps. First, a code is requested for the entered mobile number
 * through CodeModel, whose callback stores the returned uuid and starts a one-minute resend
 * lockout. Second, the mobile number, new password, code and that uuid are submitted through
 * RegisterModel, and a successful reset shows a toast and closes the screen. codeUUid links the
 * two steps: submit is refused while it is empty, so a code request must have succeeded first. The
 * countdown is held in a field so a restart or onDestroy can cancel it.
 */
package com.syberex.xy_jc.view

import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseActivity
import com.syberex.xy_jc.view.model.CodeModel
import com.syberex.xy_jc.view.model.RegisterModel

class ForgetPsdActivity : BaseActivity() {
    private val codeModel: CodeModel by lazy {
        CodeModel(this)
    }
    private val registerModel: RegisterModel by lazy { RegisterModel(this) }
    /**
     * Stays empty until a code request succeeds, and the submit checks rely on that.
     */
    private var codeUUid = ""
    override fun layoutId(): Int {
        return R.layout.activity_forget_psd
    }
    override fun initData() {
        initWhiteUserBar(findViewById(R.id.v_bar))
        findViewById<TextView>(R.id.tv_title).text = "忘记密码"
        codeModel.codeInterface = (object : CodeModel.CodeInterface {
            override fun result(uuid: String) {
                codeUUid = uuid
                startGetCode()
            }
        })
        registerModel.reSetPsdInterface = (object : RegisterModel.ReSetPsdInterface {
            override fun result() {
                showToast("密码修改成功")
                finish()
            }
        })
    }
    override fun initEvent() {
        findViewById<TextView>(R.id.tv_send_code).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (isEmpty(findViewById<EditText>(R.id.et_mobile))) {
                    showToast("请输入手机号码")
                } else {
                    codeModel.telephoneCode(getEditText(findViewById<EditText>(R.id.et_mobile)), "1")
                }
            }
        })
        findViewById<TextView>(R.id.tv_commit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The checks run in order and stop at the first failure, so only one toast shows.
                // For example, a blank code together with mismatched passwords reports only the
                // missing code.
                if (isEmpty(findViewById<EditText>(R.id.et_mobile))) {
                    showToast("请输入手机号码")
                } else if (isEmpty(findViewById<EditText>(R.id.et_code))) {
                    showToast("请输入验证码")
                } else if (isEmpty(findViewById<EditText>(R.id.et_psd))) {
                    showToast("请输入密码")
                } else if (isEmpty(findViewById<EditText>(R.id.et_sure_psd))) {
                    showToast("请输入确认密码")
                } else if (getEditText(findViewById<EditText>(R.id.et_psd)) != getEditText(findViewById<EditText>(R.id.et_sure_psd))) {
                    showToast("两次密码不一致！")
                } else if (codeUUid.isEmpty()) {
                    showToast("请先发送验证码")
                } else {
                    registerModel.resetPsd(
                        getEditText(findViewById<EditText>(R.id.et_mobile)), getEditText(
                            findViewById<EditText>(
                                R.id.et_psd
                            )
                        ), getEditText(findViewById<EditText>(R.id.et_code)), codeUUid
                    )
                }
            }
        })
    }

    private var timer: CountDownTimer? = null

    private fun startGetCode() {
        // The timer runs 60000 ms in 1000 ms steps, so the label counts down from about "60s".
        val count = 60 * 1000
        val interval = 1000
        // One countdown at a time, cancelled when the screen goes.
        timer?.cancel()
        timer = object : CountDownTimer(count.toLong(), interval.toLong()) {
            override fun onTick(millisUntilFinished: Long) {
                // Each tick disables the button again, so taps cannot request another code while
                // the count runs.
                findViewById<TextView>(R.id.tv_send_code).isClickable = false
                findViewById<TextView>(R.id.tv_send_code).setTextColor(Color.parseColor("#ff666666"))
                // Integer division truncates, so 45800 ms left shows "45s".
                findViewById<TextView>(R.id.tv_send_code).text =
                    (millisUntilFinished / 1000).toString() + "s"
            }

            // Once the full minute passes, sending is re-enabled and the original label returns.
            override fun onFinish() {
                findViewById<TextView>(R.id.tv_send_code).isClickable = true
                findViewById<TextView>(R.id.tv_send_code).setTextColor(Color.parseColor("#ff666666"))
                findViewById<TextView>(R.id.tv_send_code).text = "获取验证码"
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }
}
