// Stand-in for com.flyco.tablayout.listener.OnTabSelectListener (FlycoTabLayout): told when a tab is tapped.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
