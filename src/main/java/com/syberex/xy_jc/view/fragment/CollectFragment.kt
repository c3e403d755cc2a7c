/*
 * Shows a two-page favorites screen: a ViewPager of CollectListFragment pages under a
 * CommonTabLayout. When the lazy base calls onLazyAfterView, the two pages are created first, and
 * then initView sets the pager adapter, builds one tab per title and links tab and pager selection
 * in both directions. The adapter reads the fragments list and the mTitles array by the same
 * index, so the two must match in order and length.
 */
package com.syberex.xy_jc.view.fragment

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager

import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseLazyFragment

class CollectFragment : BaseLazyFragment(){
    private val mTabEntities = ArrayList<CustomTabEntity>()
    protected var mTitles = arrayOf("商家收藏","商品收藏")
    private  var fragments: ArrayList<Fragment> = ArrayList()
    override fun onLazyAfterView() {
        super.onLazyAfterView()
        // The first page gets SC_GOODS (1), which CollectListFragment.onVisible turns into a shop
        // request, matching the first title. The second page gets SC_SHOP (0), which loads goods.
        fragments.add(CollectListFragment().newInstance(CollectListFragment.SC_GOODS))
        fragments.add(CollectListFragment().newInstance(CollectListFragment.SC_SHOP))
        // initView needs the inflated view. It must run after the pages are added, because the
        // adapter counts its pages from the fragments list.
        initView()
    }
    override fun initImmersionBar() {
    }

    override fun layoutID(): Int {
        return R.layout.fragment_lawyer
    }
    private fun initView() {
        view!!.findViewById<ViewPager>(R.id.vp_collect).setAdapter(
            MyPagerAdapter(
                childFragmentManager
            )
        )
        // Each anonymous entity captures its own i, so tab i returns mTitles[i]. Both icon ids are
        // 0.
        for (i in 0..mTitles.size-1){
            mTabEntities?.add(object : CustomTabEntity {
                override fun getTabTitle(): String {
                    return mTitles!!.get(i)
                }

                override fun getTabSelectedIcon(): Int {
                    return 0
                }

                override fun getTabUnselectedIcon(): Int {
                    return 0
                }

            })
        }
        view!!.findViewById<CommonTabLayout>(R.id.ft_collect_tab_tl).setTabData(mTabEntities)
        view!!.findViewById<CommonTabLayout>(R.id.ft_collect_tab_tl)
            .setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    // Each side updates the other only when the two differ, which keeps the tab
                    // listener and the page listener from setting each other again in turn.
                    if (view!!.findViewById<ViewPager>(R.id.vp_collect)
                            .getCurrentItem() != position
                    ) {
                        (view!!.findViewById<ViewPager>(R.id.vp_collect)).setCurrentItem(position)
                    }
                }

                override fun onTabReselect(position: Int) {}
            })
        view!!.findViewById<ViewPager>(R.id.vp_collect)
            .setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    if (view!!.findViewById<CommonTabLayout>(R.id.ft_collect_tab_tl)
                            .getCurrentTab() != position
                    ) {
                        (view!!.findViewById<CommonTabLayout>(R.id.ft_collect_tab_tl))
                            .setCurrentTab(position)
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        (view!!.findViewById<ViewPager>(R.id.vp_collect)).setOffscreenPageLimit(mTitles.size)
    }
    /**
     * It is an inner class so it can read the outer fragments and mTitles. getCount uses
     * fragments.size while getPageTitle indexes mTitles, so a page without a matching title would
     * throw in getPageTitle.
     */
    private inner class MyPagerAdapter(fm:FragmentManager ):FragmentPagerAdapter( fm) {

        override fun getItem(position: Int): Fragment {
            return fragments.get(position)
        }

        override fun getCount(): Int {
            return fragments.size
        }
        override fun getPageTitle(position: Int): CharSequence {
            return mTitles.get(position)
        }
    }
}
