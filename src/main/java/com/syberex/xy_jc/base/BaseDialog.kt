package com.syberex.xy_jc.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView

import com.syberex.xy_jc.R
import com.syberex.xy_jc.utils.BaseToast

/**
 * Every dialog uses the fixed Dialog_Style theme.
 */
abstract class BaseDialog(ctx: Context) : Dialog(ctx, R.style.Dialog_Style) {
    var mContext: Context? = null
    var mActivity: Activity? = null

    init {
        mContext = ctx
        // The context must be an Activity: starting activities and reading extras go through it,
        // and any other context throws here.
        mActivity = mContext as Activity
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view must be set before initView so lookups find it. Then data is loaded, and only
        // after that are the listeners attached.
        setContentView(setDialogView())
        initView()
        initData()
        initEvent()
    }

    /**
     * 设置布局文件
     * @return Int
     */
    abstract fun setDialogView(): Int

    /**
     * 初始化视图（建议所有findViewById在此处实现）
     */
    abstract fun initView()

    /**
     * 初始化Adapter，添加数据源
     */
    abstract fun initData()

    /**
     * 初始化点击事件
     */
    abstract fun initEvent()

    /**
     * 打开一个新的Activity 封装startActivity
     * @param clazz Class<*>
     */
    fun startActivity(clazz: Class<*>) {
        startActivity(clazz, null, 0)
    }

    /**
     * 打开一个新的Activity 封装startActivity
     * @param clazz Class<*>
     * @param bundle Bundle
     */
    fun startActivity(clazz: Class<*>, bundle: Bundle) {
        startActivity(clazz, bundle, 0)
    }

    /**
     * 打开一个需要返回的Activity ，封装 startActivityForResultt
     * @param clazz Class<*>
     * @param requestCode Int
     */
    fun startActivity(clazz: Class<*>, requestCode: Int) {
        startActivity(clazz, null, requestCode)
    }

    /**
     * 打开新的Activity，所有的startActivity
     * 都可以调用这个方式实现(易于管理)
     *
     * @param clazz       要打开的Activity
     * @param bundle      需要给新启动Activity传递的数据
     * @param requestCode 请求码
     * requestCode 等于0 无返回值
     * reqtestCode 大于0 有返回值
     */
    fun startActivity(clazz: Class<*>, bundle: Bundle?, requestCode: Int) {
        // Activities are launched through the host activity, so results arrive in its
        // onActivityResult, not in this dialog.
        val intent = Intent(mContext, clazz)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        if (requestCode == 0) {
            mActivity!!.startActivity(intent)
        } else {
            mActivity!!.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * 显示吐司
     * @param msg String
     */
    fun showToast(msg: String) {
        BaseToast.showToast(mContext, msg)
    }

    /**
     * 判断输入框是否为空
     *
     * @return 为空返回true, 不为空返回false
     */
    fun isEmpty(editText: EditText): Boolean {
        // Only a zero-length text counts as empty; whitespace alone returns false.
        return editText.getText().toString().length == 0
    }

    /**
     * 获取输入框内容
     * @param editText EditText
     * @return String
     */
    fun getEditText(editText: EditText): String {
        return editText.getText().toString()
    }

    /**
     * 获取Int型数据
     * @param tag String
     * @return Int
     */
    fun getIntExtras(tag: String): Int {
        // Extras come from the host activity's intent. A missing key or a wrong type throws.
        val intent = mActivity!!.getIntent()
        return intent.getExtras().get(tag) as Int
    }

    /**
     * 获取 String型数据
     * @param tag String
     * @return String
     */
    fun getStringExtras(tag: String): String {
        val intent = mActivity!!.getIntent()
        // Any stored type is accepted and turned into its text form.
        return intent.getExtras().get(tag).toString()
    }

    /**
     * 获取 Boolean型数据
     * @param tag String
     * @return Boolean
     */
    fun getBooleanExtras(tag: String): Boolean {
        val intent = mActivity!!.getIntent()
        return intent.getExtras().get(tag) as Boolean
    }

    /**
     * 获取 textView 数据 string
     * @param tv TextView
     * @return String
     */
    fun getTextString(tv: TextView): String {
        val s = tv.getText().toString()
        return s.trim()
    }


}
