/*
 * Shows short, centred toast messages through one shared BaseToast built on the application
 * context, so repeated calls reuse a single toast instead of stacking new ones. Each call inflates
 * a fresh toast_item layout and writes the message into its text view. When the message differs
 * from the last recorded one, that view is installed and shown; when it matches, the current toast
 * is shown again. The static fields carry the instance, the last message and the call timestamps
 * across calls.
 */
package com.syberex.xy_jc.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syberex.xy_jc.R;

public class BaseToast extends Toast {
    private static BaseToast baseToast;
    private static long oneTime, twoTime;
    private static String oldMsg;

    public BaseToast(Context context) {
        super(context);
    }

    public static void showToast(Context context, String toastMsg) {
        View inflate = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.toast_item, null, false);
        TextView tv = inflate.findViewById(R.id.tv_toast_msg);

        // The first call creates the shared toast, and every later call for the life of the
        // process takes the else branch.
        if (baseToast == null) {
            baseToast = new BaseToast(context.getApplicationContext());

            tv.setText(toastMsg);
            baseToast.setGravity(Gravity.CENTER, 0, 0);
            baseToast.setView(inflate);
            baseToast.setDuration(Toast.LENGTH_SHORT);
            baseToast.show();
            oneTime = System.currentTimeMillis();
        } else {
            twoTime = System.currentTimeMillis();
            if (toastMsg.equals(oldMsg)) {
                if (twoTime - oneTime > 0) {
                    baseToast.show();
                }
            } else {
                //两次需要显示的Toast消息不同
                oldMsg = toastMsg;
                tv.setText(toastMsg);
                // 重新设置View，使新的提示语显示出来
                baseToast.setGravity(Gravity.CENTER, 0, 0);
                baseToast.setView(inflate);
                baseToast.setDuration(Toast.LENGTH_SHORT);
                baseToast.show();
            }
        }
        oneTime = twoTime;
    }
}
