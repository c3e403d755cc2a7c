/*
 * Hosts three tab fragments in the fg_content container and switches between them from the bottom
 * tab bar. Each switch runs one transaction that hides every fragment created so far, recolours
 * the tabs, then adds the chosen fragment on its first visit or shows it again later, so each
 * fragment is built once and reused. On start-up it opens the home tab, hooks the AgreementModel
 * callback to a dialog, and requests sysConfig when SpHelper.getFirstIn() returns false.
 * MyFragment can send the user back to the home tab, and picture-picker results are passed on to
 * it.
 */
package com.syberex.xy_jc.view

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.FragmentTransaction
import android.view.View

import com.syberex.mykotlinstudy.utils.SpHelper
import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseFragmentActivity
import com.syberex.xy_jc.utils.Utils
import com.syberex.xy_jc.view.fragment.CollectFragment
import com.syberex.xy_jc.view.fragment.HomeFragment
import com.syberex.xy_jc.view.fragment.MyFragment
import com.syberex.xy_jc.view.model.AgreementModel
import com.syberex.xy_jc.widget.UserYszcDialog
import com.wildma.pictureselector.PictureSelector
import kotlinx.android.synthetic.main.activity_home.*

class HomeActivity : BaseFragmentActivity(), View.OnClickListener {
    // Built lazily on first use in initData, with this activity as its argument.
    private val agreementMode by lazy { AgreementModel(this) }
    // Tab indices 0, 1 and 2, compared in both initFragment and setBottomColor, so the two methods
    // must agree on them.
    private var HOME_INDEX = 0
    private val LS_INDEX = 1
    private val MY_INDEX = 2
    private var homeFragment: HomeFragment? = null
    private var collectFragment: CollectFragment? = null
    private var myFragment: MyFragment? = null
    // Stays null until the agreement callback delivers a response.
    var userYszcDialog: UserYszcDialog? = null

    // State is deliberately not saved
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle?) {

    }

    override fun layoutId(): Int = R.layout.activity_home
    override fun initData() {
        Utils.judgePermission(this)
        initFragment(HOME_INDEX)


        // The callback is set before sysConfig is called below, so a result that call delivers
        // finds a listener.
        agreementMode.agreementInterface = (object : AgreementModel.AgreementInterface {
            override fun result(resp: String) {
                userYszcDialog = UserYszcDialog(activity, resp)
                // The dialog cannot be dismissed by tapping outside it.
                userYszcDialog!!.setCanceledOnTouchOutside(false)
                userYszcDialog!!.show()
            }

        })
        // The !! throws if getFirstIn returns null; only a false value triggers sysConfig.
        if (!SpHelper.getFirstIn()!!) {
            agreementMode.sysConfig()
        }
    }

    override fun initEvent() {
        ly_home.setOnClickListener(this@HomeActivity)
        ly_ls.setOnClickListener(this@HomeActivity)
        ly_my.setOnClickListener(this@HomeActivity)
    }

    override fun onClick(view: View?) {
        // Ids other than the three tabs fall through and do nothing.
        when (view!!.id) {
            R.id.ly_home -> initFragment(HOME_INDEX)
            R.id.ly_ls -> initFragment(LS_INDEX)
            R.id.ly_my -> initFragment(MY_INDEX)
        }
    }

    /**
     * 选择跳转展示
     */
    private fun initFragment(index: Int) {
        // Hide, recolour and add-or-show all go into one transaction, so the switch takes effect
        // in a single commit.
        val beginTransaction = supportFragmentManager.beginTransaction()
        // Every existing fragment is hidden first, so only the chosen one stays visible; e.g.
        // going from home to MY_INDEX on first visit hides homeFragment and adds a new MyFragment.
        hideFragment(beginTransaction)
        setBottomColor(index)
        if (index == HOME_INDEX) {
            if (homeFragment == null) {
                homeFragment = HomeFragment()
                beginTransaction.add(R.id.fg_content, homeFragment!!)
            } else {
                beginTransaction.show(homeFragment!!)
            }
        } else if (index == LS_INDEX) {
            if (collectFragment == null) {
                collectFragment = CollectFragment()
                beginTransaction.add(R.id.fg_content, collectFragment!!)
            } else {
                beginTransaction.show(collectFragment!!)
            }
        } else if (index == MY_INDEX) {
            if (myFragment == null) {
                myFragment = MyFragment()
                // The listener is attached only when the fragment is created, which is enough
                // because the same instance is shown again later.
                myFragment!!.myInterface = (object : MyFragment.MyInterface {
                    override fun result() {
                        initFragment(HOME_INDEX)
                    }

                })
                beginTransaction.add(R.id.fg_content, myFragment!!)
            } else {
                beginTransaction.show(myFragment!!)
            }
        }

        // commit schedules the transaction; the fragment manager applies it asynchronously.
        beginTransaction.commit()
    }

    /**
     * 设置隐藏界面
     */
    private fun hideFragment(beginTransaction: FragmentTransaction) {
        // Fragments are created lazily, so tabs never opened are still null and are skipped.
        if (homeFragment != null) {
            beginTransaction.hide(homeFragment!!)
        }
        if (collectFragment != null) {
            beginTransaction.hide(collectFragment!!)
        }
        if (myFragment != null) {
            beginTransaction.hide(myFragment!!)
        }
    }

    /**
     * 设置底部颜色以及图标
     */
    private fun setBottomColor(index: Int) {
        // All three tabs are reset to the unselected colour and icon, then only the matching index
        // is highlighted; an index outside 0–2 leaves every tab unselected.
        tv_home.setTextColor(Color.parseColor("#333333"))
        tv_ls.setTextColor(Color.parseColor("#333333"))
        tv_my.setTextColor(Color.parseColor("#333333"))

        iv_home.setImageResource(R.mipmap.icon_home_n)
        iv_ls.setImageResource(R.mipmap.icon_collect_n)
        iv_my.setImageResource(R.mipmap.icon_my_n)

        if (index == HOME_INDEX) {
            tv_home.setTextColor(Color.parseColor("#34C083"))
            iv_home.setImageResource(R.mipmap.icon_home_s)
        } else if (index == LS_INDEX) {
            tv_ls.setTextColor(Color.parseColor("#34C083"))
            iv_ls.setImageResource(R.mipmap.icon_collect_s)
        } else if (index == MY_INDEX) {
            tv_my.setTextColor(Color.parseColor("#34C083"))
            iv_my.setImageResource(R.mipmap.icon_my_s)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picture picker's request code is forwarded, and only to myFragment.
        if (requestCode == PictureSelector.SELECT_REQUEST_CODE) {
            myFragment!!.onActivityResult(requestCode, resultCode, data)
        }
    }


}
