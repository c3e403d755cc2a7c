/*
 * Holds one order record as an immutable value; the data class derives equality, hashing, copy and
 * toString from all twenty fields.
 */
package com.syberex.xy_jc.http.entity

/**
 * Fields typed Any accept a value of any type, so readers must cast them before use.
 */
data class MyOrderData(
    val address: String,
    val avter: String,
    val contract: String,
    val createBy: Any,
    val createTime: Any,
    val exStatus: Int,
    val giftName: String,
    val giftNum: Int,
    val image: String,
    val needIntegral: Int,
    val ownerDistrict: Any,
    val ownerDistrictCode: Any,
    val phone: String,
    val telephone: String,
    val total: Int,
    val uniqueId: Int,
    val updateBy: Any,
    val updateTime: Any,
    val userId: Int,
    val username: String
)
