// Stand-in for com.flyco.tablayout.SlidingTabLayout (FlycoTabLayout): a scrolling row of text tabs titled by a
// ViewPager adapter's getPageTitle. Tapping a tab turns the pager; turning the pager selects the tab.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class SlidingTabLayout extends HorizontalScrollView {
    private final CommonTabLayout tabs;
    private OnTabSelectListener listener;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // XML attributes are not read and no indicator is drawn, unlike the real layout.
        tabs = new CommonTabLayout(context, null);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setViewPager(final ViewPager vp) {
        // A null pager or adapter fails with NullPointerException; the real layout throws
        // IllegalStateException for either.
        PagerAdapter adapter = vp.getAdapter();
        ArrayList<CustomTabEntity> list = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            final String title = String.valueOf(adapter.getPageTitle(i));
            list.add(new CustomTabEntity() {
                public String getTabTitle() { return title; }
                public int getTabSelectedIcon() { return 0; }
                public int getTabUnselectedIcon() { return 0; }
            });
        }
        tabs.setTabData(list);
        tabs.setCurrentTab(vp.getCurrentItem());
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
                if (listener != null) listener.onTabSelect(position);
            }

            public void onTabReselect(int position) {
                if (listener != null) listener.onTabReselect(position);
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public void onPageSelected(int position) {
                tabs.setCurrentTab(position);
                View tab = tabs.getChildAt(position);
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }
}
