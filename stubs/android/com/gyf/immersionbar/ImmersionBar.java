// Stand-in for com.gyf.immersionbar.ImmersionBar (ImmersionBar): status bar settings applied by init().
// Dark font sets the light-status-bar flag (API 23+). A transparent status bar, or a title bar view given to
// titleBarMarginTop, lays the screen out under a transparent status bar, and that view then gets a top margin
// of the status bar's height. A transparent navigation bar only clears its colour. The dark-font alpha
// (used by the real library on systems without dark status bar text) is not applied.
package com.gyf.immersionbar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity activity;
    private boolean darkFont;
    private boolean transparentStatus;
    private boolean transparentNavigation;
    private View titleBar;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        darkFont = isDarkFont;
        return this;
    }

    public ImmersionBar titleBarMarginTop(View view) {
        titleBar = view;
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        transparentStatus = true;
        return this;
    }

    public ImmersionBar transparentNavigationBar() {
        transparentNavigation = true;
        return this;
    }

    public ImmersionBar transparentBar() {
        transparentStatus = true;
        transparentNavigation = true;
        return this;
    }

    public void init() {
        if (Build.VERSION.SDK_INT < 21) return;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkFont && Build.VERSION.SDK_INT >= 23) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (transparentStatus || titleBar != null) {
            window.setStatusBarColor(Color.TRANSPARENT);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (transparentNavigation) window.setNavigationBarColor(Color.TRANSPARENT);
        decor.setSystemUiVisibility(flags);
        if (titleBar != null && titleBar.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            Resources res = activity.getResources();
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            ((ViewGroup.MarginLayoutParams) titleBar.getLayoutParams()).topMargin =
                    id > 0 ? res.getDimensionPixelSize(id) : 0;
            titleBar.requestLayout();
        }
    }
}
