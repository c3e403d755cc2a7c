// Stand-in for ShareSDK's WeChat platform (cn.sharesdk.wechat.friends.Wechat). Settings: xy_jc.wechat.user and
// xy_jc.share.result (see cn.sharesdk.framework.Platform).
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";
}
