/*
 * Shows a two-page order screen in which a tab strip and a swipeable pager stay in step. initData
 * sets the bar and title, builds two OrderFragment pages with arguments 0 and 1, then calls
 * initView to wire the pager, tabs and listeners. Selecting a tab moves the pager, and swiping the
 * pager selects the matching tab. Each listener writes only when the other view's position
 * differs, which keeps the two updates from echoing back and forth. Page order comes from the
 * fragments list and tab labels from mTitles, so the two must stay index-aligned.
 */
package com.syberex.xy_jc.view

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseFragmentActivity
import com.syberex.xy_jc.view.fragment.OrderFragment

class MyOrderActivity : BaseFragmentActivity() {

    override fun initData() {
        val viewBar = findViewById<View>(R.id.v_bar)
        initWhiteUserBar(viewBar)

        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "我的订单"


        // List index equals pager position: index 0 pairs with the first title and index 1 with
        // the second.
        fragments.add(OrderFragment().newInstance(0))
        fragments.add(OrderFragment().newInstance(1))

        // Must run after both adds, because the adapter's getCount and getItem read this list.
        initView()
    }

    override fun initEvent() {

        val lyBack = findViewById<LinearLayout>(R.id.ly_title_back)
        lyBack.setOnClickListener {
            finish()
        }
    }

    private  val mTabEntities=ArrayList<CustomTabEntity>()
    protected var mTitles = arrayOf("代发货", "已发货")

    private var fragments = ArrayList<Fragment>()
    override fun layoutId(): Int {
        return R.layout.activity_my_order
    }

    private fun initView() {
        val vpOrder = findViewById<ViewPager>(R.id.vp_order)
        vpOrder.adapter = MyPagerAdapter(supportFragmentManager)

        for (i in mTitles.indices) {
            // Each entry captures its own index i for the title; both icon ids are returned as 0.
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

        val tabLayout=findViewById<CommonTabLayout>(R.id.ft_order_tab_tl)

        tabLayout.setTabData(mTabEntities)
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                val currentItem=findViewById<ViewPager>(R.id.vp_order).currentItem
                if(currentItem!=position){
                    findViewById<ViewPager>(R.id.vp_order).currentItem=position
                }
            }

            override fun onTabReselect(position: Int) {
            }
        })

        vpOrder.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                if(findViewById<CommonTabLayout>(R.id.ft_order_tab_tl).currentTab!=position){
                    findViewById<CommonTabLayout>(R.id.ft_order_tab_tl).currentTab=position
                }

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Equals the page count (2), so the pager keeps both order pages alive instead of
        // destroying the one swiped away.
        vpOrder.offscreenPageLimit=mTitles.size
    }


    /**
     * Inner class so it reads the activity's fragments and mTitles directly; getItem returns the
     * pre-built instances rather than creating new ones.
     */
    private inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mTitles[position]
        }
    }
}
