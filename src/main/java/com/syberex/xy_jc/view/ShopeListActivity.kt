/*
 * Shows the merchants of each catalog: it fetches catalogs through HomeModel and builds one
 * ShopeListFragment page per catalog, bound to a SlidingTabLayout. initData reads the starting tab
 * from the intent, registers the catalogs callback, then calls catalogs(). The callback replaces
 * mTitles and calls initView, which creates the fragments, attaches the adapter and tabs, and
 * jumps to the requested tab. mTitles and fragments are shared by initView and the adapter.
 */
package com.syberex.xy_jc.view

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseFragmentActivity
import com.syberex.xy_jc.constant.Constant
import com.syberex.xy_jc.http.entity.CatalogsData
import com.syberex.xy_jc.http.entity.CatalogsResp
import com.syberex.xy_jc.view.fragment.ShopeListFragment
import com.syberex.xy_jc.view.model.HomeModel

/***
 * 类目下 商家列表
 */
class ShopeListActivity : BaseFragmentActivity() {
    private val homeModel: HomeModel by lazy { HomeModel(this) }

    /**
     * Tab index to open first, taken from the Constant.ITEM_POSITION extra.
     */
    private var clickPosition = 0

    override fun layoutId(): Int {
        return R.layout.activity_shope_list
    }

    override fun initData() {
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = "商家列表"
        val view_bar = findViewById<View>(R.id.v_bar)
        initWhiteUserBar(view_bar)
        // The !! and the Int cast throw if the extra is missing or is not an Int.
        clickPosition = intent.extras!!.get(Constant.ITEM_POSITION) as Int
        homeModel.catalogsInterface = (object : HomeModel.CatalogsInterface {
            override fun result(catalogsResp: CatalogsResp) {
                // mTitles is cleared before the new catalogs are added, so the tabs reflect only
                // the latest response.
                mTitles.clear()
                mTitles.addAll(catalogsResp.data)
                initView()
            }

        })
        homeModel.catalogs()

    }

    override fun initEvent() {
        val ly_title_back = findViewById<LinearLayout>(R.id.ly_title_back)
        ly_title_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })

        val slidingTabLayout = findViewById<SlidingTabLayout>(R.id.tabLayout)
        // Tab clicks need no handling here, because setViewPager in initView already links tab
        // selection to the pager.
        slidingTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(p0: Int) {

            }

            override fun onTabSelect(p0: Int) {

            }

        })
    }

    /**
     * Catalog list in tab order: name is the tab title and uniqueId is passed to the matching
     * fragment.
     */
    protected var mTitles = ArrayList<CatalogsData>()
    private var fragments = ArrayList<Fragment>()


    private fun initView() {
        // Catalogs [A, B] give newInstance(0, A.uniqueId) and newInstance(1, B.uniqueId), so
        // fragment index and tab index line up.
        var i = 0
        for (data in mTitles) {
            fragments.add(ShopeListFragment().newInstance(i,data.uniqueId.toString()))
            i++
        }
        val vp_shop_list = findViewById<ViewPager>(R.id.vp_shop_list)
        vp_shop_list.setAdapter(MyPagerAdapter(supportFragmentManager))
        val slidingTabLayout = findViewById<SlidingTabLayout>(R.id.tabLayout)
        // The adapter is set first because setViewPager builds the tabs from the pager's adapter
        // titles.
        slidingTabLayout!!.setViewPager(vp_shop_list)
        // Selected after binding, so the tab strip highlights the catalog that was tapped.
        vp_shop_list.setCurrentItem(clickPosition)
    }
    /**
     * getCount uses fragments.size and getPageTitle reads mTitles at the same position, so both
     * lists must stay the same length.
     */
    private inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        public override fun getItem(position: Int): Fragment {
            return fragments.get(position)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mTitles.get(position).name
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }
}
