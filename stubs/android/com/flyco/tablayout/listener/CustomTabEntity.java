// Stand-in for com.flyco.tablayout.listener.CustomTabEntity (FlycoTabLayout): one tab's title and icons.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    /** Drawable resource shown above the title when selected; 0 = none. */
    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
