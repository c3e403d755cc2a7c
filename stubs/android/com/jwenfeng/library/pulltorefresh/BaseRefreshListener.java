// Stand-in for com.jwenfeng.library.pulltorefresh.BaseRefreshListener (PullToRefresh): told when the user pulls
// down past the top (refresh) or up past the bottom (loadMore) of a PullToRefreshLayout.
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {
    void refresh();

    void loadMore();
}
