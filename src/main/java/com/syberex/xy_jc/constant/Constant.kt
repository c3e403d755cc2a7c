/*
 * Holds app-wide values in one singleton: a changeable WeChat app id, a success code of 0 per its
 * comment, a token read from SpHelper, a request code, string keys for user, page, location and
 * list data, and the SharedPreferences file name. Most members are const values, so their values
 * are copied into the code that uses them.
 */
package com.syberex.xy_jc.constant

import com.syberex.mykotlinstudy.utils.SpHelper

/**
 * SP_HEADER is a plain val, so SpHelper.getToken() runs once, when this object is first
 * initialized, and that result is kept. APP_ID is a var and can be reassigned at runtime.
 */
object Constant {
    /**
     * ===========================================微信============================================
     */
    var APP_ID = "YOUR_WECHAT_APP_ID"

    /**
     * ===========================================登录注册============================================
     */
    //请求成功为0
    const val NET_SUCCESS = 0

    //token
    val SP_HEADER = SpHelper.getToken()

    //用户id
    const val USERID = "userid"

    //首次登陆
    const val FIRST_IN = "first_in"

    //loginType
    const val LOGINTYPE = "loginType"

    //moblie
    const val MOBILE = "moblie"

    //密码
    const val PASSWORD = "password"

    //ACTIVITY_TYPE
    const val ACTIVITY_TYPE = "activity_type"

    //标题
    const val TITLE = "title"

    //消息标题
    const val MESSAGE_TITLE = "message_title"

    //内容
    const val MESSAGE_CONTENT = "message_content"

    //注册页
    const val ACTIVITY_REGISTER = "activity_register"

    //找回密码页
    const val ACTIVITY_FIND_PSD = "activity_find_psd"

    //首页
    const val ACTIVITY_HOME = "activity_home"

    //跳转布局类型
    const val ACTIVITY_ALL_TYPE = "activity_all_type"

    //用户身份
    const val USER_IF = "user_if"

    //id
    const val ID = "id"

    //跳转页面
    const val ACTIVITY_NAME = "activity_name"

    //条目位置
    const val ITEM_POSITION = "item_position"

    //请求码
    const val REQUEST_CODE = 111

    //我的问题类型
    const val MY_QUESTION = "my_question"

    //我的回答类型
    const val MY_ANSWER = "my_answer"

    //积分
    const val SCORE = "score"

    //uid
    const val UID = "uid"

    //latitude
    const val LATITUDE = "latitude"

    //longitude
    const val LONGITUDE = "longitude"

    //城市code
    const val CITY_CODE = "city_code"

    //详细location
    const val ADDRESS = "address"

    //PID
    const val PID = "pid"

    //PPID
    const val PPID = "ppid"

    //时间
    const val TIME = "time"

    //SharedPreferences 文件名
    const val SHARED_PREFERENCE_NAME = "fwd_sp"
}
