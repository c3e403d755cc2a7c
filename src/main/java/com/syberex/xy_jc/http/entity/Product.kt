/*
 * Holds one product record as immutable values; as a data class it is compared and copied by
 * value.
 */
package com.syberex.xy_jc.http.entity

/**
 * Price and oldPrice are strings, so they must be parsed before any arithmetic.
 */
data class Product(
    val catalogId: Int,
    val catalogName: String,
    val clientId: Int,
    val clientName: String,
    val createBy: String,
    val createTime: String,
    val image: String,
    val name: String,
    val oldPrice: String,
    val ownerDistrict: String,
    val ownerDistrictCode: Long,
    val price: String,
    val recommend: Boolean,
    val remark: String,
    val uniqueId: Int,
    val updateBy: Any,
    val updateTime: Any,
    val collection: Boolean
)
