// Stand-in for com.jwenfeng.library.pulltorefresh.PullToRefreshLayout (PullToRefresh): a FrameLayout around one
// child. Dragging down 64dp while the child is at its top calls refresh() (once, until finishRefresh()); dragging
// up 64dp while the child is at its bottom calls loadMore(). The child follows the finger a little while pulled.
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PullToRefreshLayout extends FrameLayout {
    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private boolean refreshing;
    private BaseRefreshListener listener;
    private float downY;
    private final int slop;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setRefreshListener(BaseRefreshListener refreshListener) {
        listener = refreshListener;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    private boolean canPull(float dy) {
        View child = getChildAt(0);
        return child != null && listener != null && !refreshing
                && (dy > slop && canRefresh && !child.canScrollVertically(-1)
                || dy < -slop && canLoadMore && !child.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && canPull(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        View child = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // No header or footer view appears; the real layout reveals a progress header or
                // footer as the child is pulled.
                if (canPull(dy)) child.setTranslationY(dy / 3);
                break;
            case MotionEvent.ACTION_UP:
                if (canPull(dy) && Math.abs(dy) > 64 * getResources().getDisplayMetrics().density) {
                    if (dy > 0) {
                        refreshing = true;
                        listener.refresh();
                    } else {
                        listener.loadMore();
                    }
                }
                // fall through: the child springs back
            case MotionEvent.ACTION_CANCEL:
                // The child springs back even while refreshing; the real layout holds the header
                // open until finishRefresh.
                if (child != null) child.setTranslationY(0);
                break;
        }
        return true;
    }
}
