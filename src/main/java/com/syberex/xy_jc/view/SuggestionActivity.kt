/*
 * Collects free-text feedback: the commit button checks the suggestion field and passes its text
 * to MyModel.opinion. The OptionInterface callback set in initData closes the screen when the
 * model reports a result.
 */
package com.syberex.xy_jc.view

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseActivity
import com.syberex.xy_jc.view.model.MyModel

class SuggestionActivity:BaseActivity(){
  private val myModel by lazy { MyModel(this) }
  override fun layoutId(): Int {
    return R.layout.activity_suggestion
  }
  override fun initEvent() {
    findViewById<LinearLayout>(R.id.ly_title_back).setOnClickListener { finish() }
    findViewById<TextView>(R.id.tv_commit).setOnClickListener{
      // An empty field stops here with a toast, so opinion only receives text that isEmpty
      // accepts.
      if(isEmpty(findViewById<EditText>(R.id.et_suggest))){
        showToast("请输入建议")
        return@setOnClickListener
      }
      myModel.opinion(getEditText(findViewById<EditText>(R.id.et_suggest)))

    }
  }
  override fun initData() {
    initWhiteUserBar(findViewById<View>(R.id.v_bar))
    findViewById<TextView>(R.id.tv_title).text = "意见反馈"
    
    myModel.optionInterface = (object : MyModel.OptionInterface {
      override fun result() {
        finish()
      }
    })
  }
}
