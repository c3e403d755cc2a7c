/*
 * Shows a coupon screen with three CouponFragment pages, created with arguments 1, 2 and 3, in a
 * ViewPager beside a CommonTabLayout whose tabs come from mTitles. initData fills the fragment
 * list and then calls initView to install the adapter. The adapter reads fragments and mTitles by
 * the same position, so the two must stay equal in length. Tab taps move the pager and page swipes
 * move the tab row, each after checking the current index.
 */
package com.syberex.xy_jc.view

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.widget.LinearLayout
import android.widget.TextView

import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseFragmentActivity
import com.syberex.xy_jc.view.fragment.CouponFragment

/**
 * 我的优惠券
 */
class MyCouponActivity : BaseFragmentActivity() {

    private val mTabEntities = ArrayList<CustomTabEntity>()
    /**
     * Index i here labels both tab i and page i, so adding a title needs a matching fragment at
     * the same index.
     */
    protected var mTitles = arrayOf("可使用", "已使用", "已过期")
    private var fragments = ArrayList<Fragment>()

    override fun layoutId(): Int {
        return R.layout.activity_my_coupon
    }

    override fun initData() {
        initWhiteUserBar(findViewById(R.id.v_bar))

        findViewById<TextView>(R.id.tv_title).text = "优惠券"


        // Arguments 1, 2, 3 pair with titles at index 0, 1, 2; the list is filled before initView
        // so the adapter built there counts all three pages.
        fragments.add(CouponFragment().newInstance(1))
        fragments.add(CouponFragment().newInstance(2))
        fragments.add(CouponFragment().newInstance(3))


        initView()

    }


    override fun initEvent() {
        findViewById<LinearLayout>(R.id.ly_title_back).setOnClickListener {
            finish()
        }
    }


    private inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // Hands back the stored instances instead of building new ones; FragmentPagerAdapter
            // asks for an item only when no fragment is attached for that position.
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            // A position past the end of mTitles would throw here.
            return mTitles[position]
        }
    }


    private fun initView() {
        findViewById<ViewPager>(R.id.vp_coupon).setAdapter(MyPagerAdapter(supportFragmentManager))
        for (i in 0 until mTitles.size) {
            // Each entry captures its own i, so tab 0 reads mTitles[0] and so on.
            mTabEntities.add(object : CustomTabEntity {
                override fun getTabTitle(): String {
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
        findViewById<CommonTabLayout>(R.id.ft_coupon_tab_tl).setTabData(mTabEntities)
        findViewById<CommonTabLayout>(R.id.ft_coupon_tab_tl).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Skipping an unchanged index means a tap that moves the page does not trigger a
                // second, redundant move back from onPageSelected.
                if (findViewById<ViewPager>(R.id.vp_coupon).getCurrentItem() != position) {
                    findViewById<ViewPager>(R.id.vp_coupon).setCurrentItem(position)
                }

            }

            override fun onTabReselect(position: Int) {}
        })
        findViewById<ViewPager>(R.id.vp_coupon).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                if (findViewById<CommonTabLayout>(R.id.ft_coupon_tab_tl).getCurrentTab() != position) {
                    findViewById<CommonTabLayout>(R.id.ft_coupon_tab_tl).setCurrentTab(position)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // With three pages and a limit of three, every created page stays loaded, so switching
        // tabs does not rebuild fragment views.
        findViewById<ViewPager>(R.id.vp_coupon).setOffscreenPageLimit(mTitles.size)

    }
}
