/*
 * Static helpers the screens call with their own Activity or Context. They turn a six-digit area
 * code into its city code, wrap HTML through UserYszcDialog, hide the soft keyboard and copy text.
 * They also hand a chat or dial intent to another app, read the installed package's version and
 * load a picked image scaled down. None of them keep state between calls. Both version getters
 * share getPackageInfo, which turns a missing package into null so they fall back to 0 or an empty
 * name.
 */
package com.syberex.xy_jc.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.syberex.xy_jc.widget.UserYszcDialog;

import java.io.IOException;
import java.io.InputStream;

public class AppUtils {

    /**
     * 定位的区县编码 (adCode, e.g. 310101) 转成所在城市的编码 (310100); other values are returned unchanged.
     */
    public static String getRealCityCode(String adCode) {
        // Exactly six digits are required: the first four are kept and "00" is appended, so
        // "440305" becomes "440300". Null, shorter, longer or non-digit codes pass through as they
        // are.
        if (adCode != null && adCode.matches("\\d{6}")) {
            return adCode.substring(0, 4) + "00";
        }
        return adCode;
    }

    /**
     * 包装 HTML 片段，适配屏幕宽度
     */
    public static String getHtmlData(String bodyHTML) {
        return UserYszcDialog.getHtmlData(bodyHTML);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Nothing has focus, so the decor view supplies the window token that
            // hideSoftInputFromWindow needs.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 复制到剪贴板; false when there is nothing to copy.
     */
    public static boolean copy(Context context, String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }

    /**
     * 打开 QQ 与该号码聊天
     */
    public static void openQQChart(Context context, String qq) {
        // The number goes into the URI unencoded. When no installed app handles this scheme,
        // startActivity throws ActivityNotFoundException, which is turned into a toast.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            BaseToast.showToast(context, "请安装QQ");
        }
    }

    /**
     * 打开拨号界面
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer and the user still places the call, so no call
        // permission is involved.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 读取图片并按比例缩小 (longer side at most 1024 px); null when it cannot be read.
     */
    public static Bitmap getBitmapFormUri(Activity activity, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // In this first pass, inJustDecodeBounds means only outWidth and outHeight are filled
            // and no pixels are allocated. The stream is used up, so the second pass opens it
            // again.
            InputStream input = activity.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(input, null, options);
            input.close();
            int size = Math.max(options.outWidth, options.outHeight);
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side fits: a 4000 px side tries 1 (4000),
            // then 2 (2000), then 4 (1000), and is decoded at about 1000 px. If the bounds could
            // not be read, outWidth is -1 and the size stays 1.
            while (size / options.inSampleSize > 1024) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            input = activity.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
            input.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
