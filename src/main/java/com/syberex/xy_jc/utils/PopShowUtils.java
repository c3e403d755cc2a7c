package com.syberex.xy_jc.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopShowUtils {

    /**
     * Shows view in a popup at the bottom of window, which is dimmed until the popup is dismissed
     * (by the caller or by a touch outside).
     */
    public static PopupWindow showPopwindow(View view, final Window window) {
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        setAlpha(window, 0.5f);
        popupWindow.setOnDismissListener(() -> setAlpha(window, 1f));
        popupWindow.showAtLocation(window.getDecorView(), Gravity.BOTTOM, 0, 0);
        return popupWindow;
    }

    private static void setAlpha(Window window, float alpha) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }
}
