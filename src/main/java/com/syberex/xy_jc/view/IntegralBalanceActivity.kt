/*
 * Shows the score passed in the intent and two pages of IntegralRecordsFragment, built with
 * arguments 0 and 1, in a ViewPager paired with a tab layout. initData fills the fragment list
 * before initView installs the adapter, because the adapter reads that list. The tab listener and
 * the page listener each move the other widget, and each checks the current position first, so a
 * change does not bounce back and forth.
 */
package com.syberex.xy_jc.view

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseFragmentActivity
import com.syberex.xy_jc.view.fragment.IntegralRecordsFragment
import kotlinx.android.synthetic.main.activity_integral_balance.*

/**
 * 积分记录，获得消费
 */
class IntegralBalanceActivity : BaseFragmentActivity() {

    // One entry per title, filled in initView, with no icons.
    private val mTabEntities = ArrayList<CustomTabEntity>()
    // Order matters: title 0 labels the page built with newInstance(0).
    protected var mTitles = arrayOf("获得记录", "消费记录")

    private var fragments = ArrayList<Fragment>()

    override fun layoutId(): Int {
        return R.layout.activity_integral_balance

    }

    override fun initData() {
        initWhiteBar(true)
        fragments.add(IntegralRecordsFragment().newInstance(0))
        fragments.add(IntegralRecordsFragment().newInstance(1))
        initView()
        // extras!! throws if the activity was started without extras; a missing "score" key gives
        // null, which toString turns into the text "null".
        tv_my_total_score.text = intent.extras!!.get("score").toString()
    }

    override fun initEvent() {
        ly_title_back.setOnClickListener {
            finish()
        }
    }

    private fun initView() {
        vp_records.adapter = MyPagerAdapter(supportFragmentManager)
        var i = 0
        val titleCount = mTitles.size
        while (i < titleCount) {
            // Copying i into a val gives each entry its own title; capturing i itself would read
            // its final value, 2, which is out of range.
            val index = i
            mTabEntities.add(object : CustomTabEntity {
                override fun getTabTitle(): String {

                    return mTitles.get(index)
                }

                override fun getTabSelectedIcon(): Int {
                    // 0 is returned for both icons, so no icon resource is given.
                    return 0
                }

                override fun getTabUnselectedIcon(): Int {
                    return 0
                }
            })
            i++
        }
        ft_record_tab_tl.setTabData(mTabEntities)

        ft_record_tab_tl.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {

                // The check stops a loop: moving the pager fires onPageSelected, which then finds
                // the tab already matching.
                if (vp_records.currentItem != position) {
                    vp_records.currentItem = position
                }

            }

            override fun onTabReselect(position: Int) {}
        })

        vp_records.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                if (ft_record_tab_tl.currentTab != position) {
                    ft_record_tab_tl.currentTab = position
                }
            }
        })

        // A limit of 2 with two pages keeps both fragments alive while swiping.
        vp_records.offscreenPageLimit = mTitles.size
    }

    private inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * Pages come from the prebuilt list, so fragments and mTitles must have the same length.
         */
        override fun getItem(position: Int): Fragment {

            return fragments.get(position)
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mTitles[position]
        }
    }
}
