/*
 * Holds the same coupon fields as Coupon, plus an integer overDate, in one immutable record.
 */
package com.syberex.xy_jc.http.entity

/**
 * Constructor order sets the componentN order used in destructuring, so reordering properties
 * changes it.
 */
data class Coupons(
    val amount: Double,
    val clientId: Int,
    val clientName: String,
    val conditionAmount: Double,
    val createBy: String,
    val createTime: String,
    val introduce: String,
    val ownerDistrict: String,
    val ownerDistrictCode: Long,
    val uniqueId: Int,
    val updateBy: Any,
    val updateTime: Any,
    val users: Any,
    val validTime: String,
    val overDate: Int
)
