/*
 * Holds one client record as an immutable value with non-null fields: name, type, coordinates,
 * contact details, flags and audit timestamps.
 */
package com.syberex.xy_jc.http.entity

/**
 * Fields typed Any (coupons, image, logo, pics, products, sysUpdate) carry untyped values, so
 * callers must check or cast them before use.
 */
data class ClientBaseData(
    val click: Boolean,
    val clickNum: Int,
    val clientName: String,
    val clientType: String,
    val clientTypeId: Int,
    val collection: Boolean,
    val coupons: Any,
    val createBy: String,
    val createTime: String,
    val distance: Double,
    val image: Any,
    val introduce: String,
    val latitude: Double,
    val localtion: String,
    val logo: Any,
    val longitude: Double,
    val ownerDistrict: String,
    val ownerDistrictCode: Long,
    val password: String,
    val pics: Any,
    val products: Any,
    val sysUpdate: Any,
    val tags: String,
    val telephone: String,
    val uniqueId: Int,
    val updateBy: String,
    val updateTime: String
)
