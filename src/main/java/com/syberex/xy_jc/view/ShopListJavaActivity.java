/*
 * Shows a merchant list split into catalog pages. The caller passes a starting page index as a
 * string extra, and the catalog list is then requested through HomeModel. When the catalogs
 * arrive, the callback copies them into mTitles and builds two linked views: a horizontal
 * RecyclerView of catalog tabs and a ViewPager with one ShopListJavaFragment per catalog. Tapping
 * a tab moves the pager, and swiping the pager highlights the matching tab and scrolls it into
 * view. The pager adapter reads mTitles directly, so that list must be filled before the adapter
 * is attached.
 */
package com.syberex.xy_jc.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.syberex.xy_jc.R;
import com.syberex.xy_jc.adapter.ShopTypeTopAdapter;
import com.syberex.xy_jc.base.BaseActivity;
import com.syberex.xy_jc.constant.Constant;
import com.syberex.xy_jc.http.entity.CatalogsData;
import com.syberex.xy_jc.http.entity.CatalogsResp;
import com.syberex.xy_jc.view.fragment.ShopListJavaFragment;
import com.syberex.xy_jc.view.model.HomeModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ShopListJavaActivity extends BaseActivity {

    private LinearLayout lyTitleBack;
    private TextView tvTitle; // 标题
    private ViewPager vpShopList; // 下面展示信息
    private SlidingTabLayout tabLayout;// 上方的滑动标签
    private View vBar;
    /**
     * Shared by the tab adapter and MySimpleAdapter, because initTopFragment receives this same
     * list, so any change here changes what both adapters show.
     */
    private List<CatalogsData> mTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private HomeModel homeModel;
    private RecyclerView rlTop;
    private ShopTypeTopAdapter shopTypeTopAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Index of the page shown first. It is parsed from an intent extra, so a missing or
     * non-numeric value makes parseInt throw NumberFormatException.
     */
    private int clickPosition = 0;
    private int choosePosition;

    @Override
    public int layoutId() {
        return R.layout.activity_shop_list_java;
    }

    @Override
    public void initData() {
        lyTitleBack = findViewById(R.id.ly_title_back);
        tvTitle = findViewById(R.id.tv_title);
        tabLayout = findViewById(R.id.tab_layout);
        vpShopList = findViewById(R.id.vp_shop_list);
        vBar = findViewById(R.id.v_bar);
        rlTop = findViewById(R.id.rl_top);
        tvTitle.setText("商家列表");
        // 状态栏
        initWhiteUserBar(vBar);
        // This runs before the catalog request, so the value is ready when initTopFragment applies
        // it.
        clickPosition = Integer.parseInt(getStringExtras(Constant.ITEM_POSITION)) ;
        // 初始化请求类
        homeModel = new HomeModel(this);
        // 获取所有的分类
        homeModel.setCatalogsInterface(new HomeModel.CatalogsInterface() {
            @Override
            public void result(@NotNull CatalogsResp resp) {
                // Clearing before adding makes a repeated response replace the list instead of
                // appending duplicate catalogs.
                mTitles.clear();
                mTitles.addAll(resp.getData());
                // Each response builds new adapters and adds another page listener rather than
                // updating the existing ones.
                initTopFragment(mTitles);
            }
        });
        homeModel.catalogs();
    }

    @Override
    public void initEvent() {
        // 返回
        lyTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initTopFragment(List<CatalogsData> catalogs) {

        shopTypeTopAdapter = new ShopTypeTopAdapter(this, catalogs);
        shopTypeTopAdapter.setItemClickListener(new ShopTypeTopAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tab is highlighted directly here, and moving the pager then also fires
                // onPageSelected, which sets the same highlight again.
                shopTypeTopAdapter.setCurrentItem(position);
                vpShopList.setCurrentItem(position);
            }
        });
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlTop.setLayoutManager(layoutManager);
        rlTop.setAdapter(shopTypeTopAdapter);
        // The adapter takes its page count from mTitles, which the callback has already filled at
        // this point.
        vpShopList.setAdapter(new MySimpleAdapter(getSupportFragmentManager()));
        // 预加载
        vpShopList.setOffscreenPageLimit(catalogs.size());

        vpShopList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                shopTypeTopAdapter.setCurrentItem(position);
                // The adapter is redrawn so the old tab loses its highlight and the new one gains
                // it. For example, selecting page 3 marks item 3 and unmarks the previous item.
                shopTypeTopAdapter.notifyDataSetChanged();
                // This brings the tab for the selected page on screen when the strip is wider than
                // the display.
                rlTop.scrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The page listener is registered before this call, so the tab strip can follow when the
        // starting page differs from page 0.
        vpShopList.setCurrentItem(clickPosition);
    }

    /**
     * Creates one fragment per catalog, in the same order as the tabs. FragmentPagerAdapter asks
     * getItem only for pages its FragmentManager does not already hold.
     */
    private class MySimpleAdapter extends FragmentPagerAdapter {
        public MySimpleAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Appending an empty string turns the unique id into the string argument that the
            // fragment expects.
            return ShopListJavaFragment.newInstance(mTitles.get(position).getUniqueId() + "");
        }
    }
}
