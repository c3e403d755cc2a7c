// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformActionListener: the answer of a sign-in or share call.
// Settings: xy_jc.wechat.user and xy_jc.share.result (see Platform).
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> data);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
