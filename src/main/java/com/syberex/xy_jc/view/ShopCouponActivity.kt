/*
 * Merchant coupon screen: three ShopCouponFragment pages in a ViewPager kept in step with a
 * CommonTabLayout, plus a logout confirmation popup opened from the title's right text. initData
 * builds the popup, registers the logout callback, creates the fragments and only then calls
 * initView, because the adapter reads the fragments list. initEvent shows the popup, and its
 * confirm button calls MyModel.loginOut, whose success callback clears stored preferences and
 * returns to LoginActivity. popView and popupWindow are shared between initPopWindow, the click
 * handlers and the popup buttons.
 */
package com.syberex.xy_jc.view

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.syberex.mykotlinstudy.utils.SpHelper
import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseFragmentActivity
import com.syberex.xy_jc.utils.PopShowUtils
import com.syberex.xy_jc.view.fragment.ShopCouponFragment
import com.syberex.xy_jc.view.model.MyModel

class ShopCouponActivity : BaseFragmentActivity() {
    /**
     * popView is inflated once in initPopWindow, and the click handler dereferences it with !!, so
     * initPopWindow must have run before the title button is tapped.
     */
    private var popView: View? = null
    /**
     * Replaced each time the popup is shown; both popup buttons dismiss whatever instance was
     * stored last.
     */
    private var popupWindow: PopupWindow? = null

    private val mTabEntities = ArrayList<CustomTabEntity>()
    /**
     * Tab order: index i here is the tab position and matches the fragment created with
     * newInstance(i).
     */
    protected var mTitles = arrayOf("可领取优惠券", "已领取用户", "已核销列表")
    private var fragments = ArrayList<Fragment>()

    private val myModel: MyModel by lazy { MyModel(this) }

    override fun layoutId(): Int {
        return R.layout.activity_shop_coupon
    }

    override fun initData() {
        val v_bar = findViewById<View>(R.id.v_bar)
        initWhiteUserBar(v_bar)
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = "商铺优惠卷"
        val ly_title_back = findViewById<LinearLayout>(R.id.ly_title_back)
        ly_title_back.visibility = View.GONE
        val tv_title_right = findViewById<TextView>(R.id.tv_title_right)
        tv_title_right.text = "退出登录"

        tv_title_right.visibility =View.VISIBLE

        initPopWindow()

        // Runs after a successful logout: it clears SpHelper data, opens LoginActivity and
        // finishes this screen so Back does not return to it.
        myModel.loginOutInterface = (object :MyModel.LoginOutInterface{
            override fun result() {

                SpHelper.clearSp()
                showToast("退出成功")
                startActivity(LoginActivity::class.java)
                finish()
            }

        })

        // getCount comes from fragments.size while getPageTitle indexes mTitles, so the two must
        // keep the same length and order.
        fragments.add(ShopCouponFragment().newInstance(0))
        fragments.add(ShopCouponFragment().newInstance(1))
        fragments.add(ShopCouponFragment().newInstance(2))
        initView()
    }

    override fun initEvent() {
        val tv_title_right = findViewById<TextView>(R.id.tv_title_right)
        tv_title_right.setOnClickListener(object : View.OnClickListener {
            override fun onClick(t: View?) {
                val window = activity!!.getWindow()

                // The PopupWindow returned here is kept so the confirm and cancel buttons can
                // dismiss it.
                popupWindow = PopShowUtils.showPopwindow(popView!!,window)
            }
        })
    }


    private fun initView() {
        val vp_shop_coupon = findViewById<ViewPager>(R.id.vp_shop_coupon)
        vp_shop_coupon.setAdapter(MyPagerAdapter(getSupportFragmentManager()))
        // Builds one text-only tab entry per title; returning 0 for both icons means no icon
        // resource is given.
        for (i in mTitles.indices) {

            mTabEntities.add(object : CustomTabEntity {
                override fun getTabTitle(): String? {
                    return mTitles[i]
                }

                override fun getTabSelectedIcon(): Int {
                    return 0
                }

                override fun getTabUnselectedIcon(): Int {
                    return 0
                }
            })
        }
        val tabLayout = findViewById<CommonTabLayout>(R.id.ft_shop_coupon_tab_tl)
        tabLayout.setTabData(mTabEntities)
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Each listener checks the current position before setting it, which stops the tab
                // and pager callbacks from endlessly re-triggering each other.
                if (vp_shop_coupon.currentItem != position) {
                    vp_shop_coupon.currentItem = position
                }
            }

            override fun onTabReselect(position: Int) {}
        })

        vp_shop_coupon.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {


            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            override fun onPageSelected(p0: Int) {
                if (tabLayout.currentTab != p0) {
                    tabLayout.currentTab = p0
                }

            }

        })
        // With three pages and a limit of three, every page stays attached, so switching tabs does
        // not recreate fragment views.
        vp_shop_coupon.offscreenPageLimit = mTitles.size
    }

    /**
     * Serves the prebuilt fragments by position instead of creating new ones.
     */
    private inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        public override fun getItem(position: Int): Fragment {
            return fragments.get(position)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mTitles.get(position)
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

    private fun initPopWindow() {
        popView = LayoutInflater.from(activity).inflate(R.layout.pop_login_out,null)
        val tv_out = popView!!.findViewById(R.id.tv_sure) as TextView
        val tv_cancel = popView!!.findViewById(R.id.tv_cancle) as TextView

        tv_out.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Dismisses the popup before logging out, and the result then arrives through
                // loginOutInterface.
                popupWindow!!.dismiss()
                myModel.loginOut()
            }

        })

        tv_cancel.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                popupWindow!!.dismiss()
            }
        })
    }
}
