// Stand-in for the ShareSDK sign-in and share service (cn.sharesdk.framework.ShareSDK): hands out the platform
// objects. Settings: xy_jc.wechat.user and xy_jc.share.result (see Platform).
package cn.sharesdk.framework;

import android.app.Activity;

import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return Wechat.NAME.equals(name) ? new Wechat() : null;
    }

    // The stand-in shows no UI of its own, so it needs no activity.
    public static void setActivity(Activity activity) {
    }
}
