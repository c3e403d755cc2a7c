/*
 * Collects the server endpoints as compile-time string constants, each made by appending a path to
 * BASE_URL. The values are full URLs, so a Retrofit interface such as HttpApi can put one straight
 * into an annotation like @POST. Retrofit treats an absolute URL there as the request target
 * instead of resolving it against its configured base URL. The object holds no state and needs no
 * set-up order; it only gives names to fixed strings.
 */
package com.syberex.mykotlinstudy.http

public object HttpConstant {
    /**
     * This single host and port backs the whole API, and changing it repoints every constant
     * below. Const values are inlined into the classes that read them, so code that uses them must
     * be recompiled to pick up a new value.
     */
    public const val BASE_URL: String = "http://203.0.113.10:50000"
    /**
     * Used by HttpApi.login; the concatenation is folded at compile time into one literal, the
     * base followed by /api/login.
     */
    public const val LOGIN: String = BASE_URL + "/api/login"
    /**
     * Each path starts with a slash and BASE_URL has no trailing slash, so joining them gives
     * exactly one separator; keep that form when adding entries.
     */
    public const val SEARCH: String = BASE_URL + "/api/main/search"
    /**
     * Saving and cancelling a collection are separate endpoints, paired here, while
     * GET_COLLECTIONS further down fetches the saved list.
     */
    public const val SAVE_COLLECTIONS: String = BASE_URL + "/api/member/saveCollections"
    public const val CANCEL_COLLECTIONS: String = BASE_URL + "/api/member/cancelCollections"
    //退出登录
    public const val LOGOUT: String = BASE_URL + "/api/logout"
    //手机注册
    public const val REGISTER: String = BASE_URL + "/api/regist"
    //主页信息
    public const val MAININFO: String = BASE_URL + "/api/main/mainInfo"
    //获取个人优惠劵
    public const val GET_COUPONS: String = BASE_URL + "/api/member/getCoupons"
    //获取领取优惠劵接口
    public const val SAVE_COUPON: String = BASE_URL + "/api/member/saveCoupon"
    //意见反馈接口
    public const val OPINION: String = BASE_URL + "/api/common/opinion"
    //关于我们接口
    public const val ABOUT_ME: String = BASE_URL + "/api/common/aboutMe"
    //个人中心签到记录接口
    public const val SIGN_IN_REC: String = BASE_URL + "/api/member/signInRec"
    //手机号绑定微信
    public const val WECHART_LOGIN: String = BASE_URL + "/api/other/wechat"
    //个人中心-重置密码
    public const val RESET_PWD: String = BASE_URL + "/api/member/resetPwd"
    //个人中心-头像更换
    public const val CHGAVTER: String = BASE_URL + "/api/member/chgAvter"
    //服务协议接口
    public const val AGREEMENT: String = BASE_URL + "/api/common/sysConfig"
    //验证码接口
    public const val TELEPHONE_CODE: String = BASE_URL + "/api/telephoneCode"
    //注册报单接口
    public const val REGIST_REPORT: String = BASE_URL + "/api/registReport"
    //获取个人信息接口
    public const val USER_INFO: String = BASE_URL + "/api/member/userInfo"
    //意向点赞
    public const val USER_LIKES: String = BASE_URL + "/api/member/likes"
    //签到
    public const val USER_SIGN: String = BASE_URL + "/api/member/signIn"
    //分类icon列表接口
    public const val HOME_CATALOGS: String = BASE_URL + "/api/main/catalogs"
    //分类列表门户列表
    public const val CLIENTS_BY_CATALOG: String = BASE_URL + "/api/main/clientsByCatalog"
    //门头推荐
    public const val RECOMMEND: String = BASE_URL + "/api/main/RecommendResp"
    //获取平台用户信息
    public const val SYSINFOS: String = BASE_URL + "/api/main/sysInfos"
    //会员接口
    public const val CONTRACT: String = BASE_URL + "/api/common/contract"
    //礼品列表接口
    public const val GIFT_LIST: String = BASE_URL + "/api/gift/giftList"
    //积分明细接口
    public const val SCORE_REC: String = BASE_URL + "/api/member/scoreRec"
    //积分兑换接口
    public const val EXCHANGE: String = BASE_URL + "/api/gift/exchange"
    //个人授权码
    public const val BCODE: String = BASE_URL + "/api/member/bcode"
    //微信登录
    public const val CHECK: String = BASE_URL + "/api/other/wechat/check"
    //门头商品信息接口
    public const val GET_CLIENT: String = BASE_URL + "/api/storeManager/getClientNeedLogin"
    //门头基础营销活动接口
    public const val GET_CLIENT_BASE: String = BASE_URL + "/api/storeManager/getClientBase"
    //门头促销优惠券接口
    public const val GET_CLIENT_COUPON: String = BASE_URL + "/api/storeManager/getClientCoupon"
    //门头产品列表接口
    public const val GET_CLIENT_PRODUCT: String = BASE_URL + "/api/productManager/getClientProduct"
    //分类列表接口
    public const val GET_CLASSIFY: String = BASE_URL + "/api/productManager/getClassify"
    //分类产品列表接口
    public const val GET_CLASSIFY_PRODUCT: String = BASE_URL + "/api/productManager/getClassifyProduct"
    //获取地址选项信息接口
    public const val GET_AREA_INFO: String = BASE_URL + "/api/common/getAreaInfo"
    //获取平台收货地址接口
    public const val GET_GIFT_ADDR: String = BASE_URL + "/api/gift/getGiftAddr"
    //平台收货地址新增|删除|编辑 接口
    public const val GIFT_ADDDR: String = BASE_URL + "/api/gift/giftAdddr"
    //获取产品详情接口
    public const val GET_PRODUCT_DETAIL: String = BASE_URL + "/api/productManager/getProductDetail"
    //礼品详情
    public const val GIFT_DETAIL: String = BASE_URL + "/api/gift/giftDetail"

    //门头商家登录
    public const val STORE_MANAGER_LOGIN: String = BASE_URL + "/api/storeManager/login"
    //获取个人优惠劵
    public const val GET_PERSON_COUPON: String = BASE_URL + "/api/storeManager/getPersonCoupon"
    //获取收藏列表
    public const val GET_COLLECTIONS: String = BASE_URL + "/api/member/getCollections"

    //版本更新接口
    public const val APP_UPDATE: String = BASE_URL + "/api/common/appUpdate"


    //文件上传
    public const val UPLOAD: String = BASE_URL + "/api/upload"



}
