// Stand-in for ShareSDK's cn.sharesdk.framework.Platform, the sign-in and share service.
// showUser answers with the user given by the system property xy_jc.wechat.user (a JSON object; its fields
// become onComplete's map; unset or not JSON -> onError). share answers as the system property
// xy_jc.share.result says (complete (default), error, cancel).
// Answers come later on the main thread, as the real service's do.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_IMAGE = 2;
    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    public static class ShareParams {
        public String title;
        public String text;
        public String imageUrl;
        public int shareType;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        String user = System.getProperty("xy_jc.wechat.user");
        post(() -> {
            HashMap<String, Object> data;
            try {
                if (user == null) throw new IllegalStateException("xy_jc.wechat.user is not set");
                data = new HashMap<>(JSON.parseObject(user));
            } catch (RuntimeException e) {
                listener.onError(this, ACTION_USER_INFOR, e);
                return;
            }
            listener.onComplete(this, ACTION_USER_INFOR, data);
        });
    }

    public void share(ShareParams sp) {
        String result = System.getProperty("xy_jc.share.result", "complete");
        post(() -> {
            if (result.equals("error")) listener.onError(this, ACTION_SHARE, new Exception("share failed"));
            else if (result.equals("cancel")) listener.onCancel(this, ACTION_SHARE);
            else listener.onComplete(this, ACTION_SHARE, new HashMap<>());
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
