// Stand-in for com.syberex.bannerlibrary.ConvenientBanner (the app maker's banner library): a FrameLayout holding a
// ViewPager with one page per data item, built by a Holder; tapping a page reports its position.
package com.syberex.bannerlibrary;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syberex.bannerlibrary.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final ViewPager pager;
    private OnItemClickListener listener;

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Replaces the pages: createView then UpdateUI for each item, in order. */
    public <T> void setPages(Holder<T> holder, List<T> data) {
        final List<View> pages = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            View page = holder.createView(getContext());
            holder.UpdateUI(getContext(), i, data.get(i));
            page.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(position);
            });
            pages.add(page);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
