package com.syberex.xy_jc.http.entity

/**
 * Usable once the spend reaches conditionAmount; updateBy, updateTime and users are untyped Any
 * values.
 */
data class Coupon(
    val amount: Double,
    val clientId: Int,
    val clientName: String,
    val conditionAmount: Double,//满---元使用
    val createBy: String,// 创建者
    val createTime: String,// 创建时间
    val introduce: String,// 优惠券的简介
    val ownerDistrict: String,// 地区名
    val ownerDistrictCode: Long,// 地区所属编号
    val uniqueId: Int,
    val updateBy: Any,// 更新者
    val updateTime: Any,// 更新时间
    val users: Any,// 优惠券对应的预约信息
    val validTime: String// 优惠券有效期
)
