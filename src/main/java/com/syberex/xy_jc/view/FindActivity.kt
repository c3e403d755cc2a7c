/*
 * Runs a keyword search screen. The keyboard's search action checks the input and sends the query
 * with the stored city code to FindModel. FindModel's result callback refills homeListData and
 * binds a new HomeListAdapter to the list. Tapping a row opens ShopDetailsActivity with that row's
 * uniqueId, and tapping a picture opens the picture dialog. The callback is registered in
 * initData, while initEvent only starts searches.
 */
package com.syberex.xy_jc.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.syberex.mykotlinstudy.utils.SpHelper
import com.syberex.xy_jc.AppApplication
import com.syberex.xy_jc.R
import com.syberex.xy_jc.adapter.HomeListAdapter
import com.syberex.xy_jc.base.BaseActivity
import com.syberex.xy_jc.http.entity.FindResp
import com.syberex.xy_jc.http.entity.MainInfoResp
import com.syberex.xy_jc.utils.BaseToast
import com.syberex.xy_jc.view.model.FindModel

//发现
class FindActivity : BaseActivity() {
    /**
     * Assigned only inside the search result callback, so it stays uninitialised until the first
     * response arrives, and reading it earlier throws.
     */
    lateinit var homeListAdapter: HomeListAdapter
    private val findMode: FindModel by lazy { FindModel(this) }
    /**
     * Each result clears and refills this list, and row click positions index into it.
     */
    var homeListData = arrayListOf<MainInfoResp.MainInfoData.Client>()
    override fun layoutId(): Int {
        return R.layout.activity_find
    }
    override fun initData() {
        initWhiteUserBar(findViewById(R.id.v_bar))
        findMode.findInterface = (object : FindModel.FindInterface {
            override fun result(resp: FindResp) {
                homeListData.clear()
                homeListData.addAll(resp.data.clients)
                // The !! throws if the application context is null.
                homeListAdapter = HomeListAdapter(AppApplication.context!!, homeListData)
                homeListAdapter.itemClickInterface = (object : HomeListAdapter.ItemClickInterface {
                    override fun item(position: Int) {
                        val bundle = Bundle()
                        // The id travels as a string under key "id", so a uniqueId of 42 arrives
                        // as "42".
                        bundle.putString("id", homeListData[position].uniqueId.toString())
                        startActivity(ShopDetailsActivity::class.java, bundle)
                    }
                })
                homeListAdapter.picInterface = (object : HomeListAdapter.PicInterface {
                    override fun showPic(picPath: String) {
                        showPicDialog(picPath)
                    }
                })
                findViewById<ListView>(R.id.lv_home_list).adapter = homeListAdapter
            }
        })
    }
    override fun initEvent() {
        findViewById<EditText>(R.id.et_home_find).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(p0: TextView?, action: Int, p2: KeyEvent?): Boolean {
                // Other editor actions, such as done or enter, fall through without a search.
                if (action == EditorInfo.IME_ACTION_SEARCH) {
                    // The trim drops every character up to the space code, so input of only spaces
                    // or tabs counts as empty and shows a prompt toast instead of searching.
                    if (findViewById<EditText>(R.id.et_home_find).text.toString().trim { it <= ' ' } == "") {
                        BaseToast.showToast(activity, "请输入关键词")
                    } else {
                        // The !! throws if no city code has been stored.
                        findMode.search(getEditText(findViewById(R.id.et_home_find)), SpHelper.getcityCode()!!)
                    }
                }
                // Returning false leaves the event unconsumed, so the system's default handling
                // for the action still runs.
                return false
            }
        })
        findViewById<LinearLayout>(R.id.ly_cancel).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })
    }

}
