/*
 * Holds one product record as immutable values (catalog, client, prices, owner district, flags,
 * audit fields), with the equality and copy that a data class provides.
 */
package com.syberex.xy_jc.http.entity

/**
 * Both prices stay strings, and updateBy and updateTime are typed Any, so callers must cast them
 * before use.
 */
data class ClassifyProductData(
    val catalogId: Int,
    val catalogName: String,
    val clientId: Int,
    val clientName: String,
    val collection: Boolean,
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
    val updateTime: Any
)
