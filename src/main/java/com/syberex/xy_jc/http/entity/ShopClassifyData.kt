/*
 * Immutable value type grouping one named entry with its client, district, remark and creation or
 * update fields.
 */
package com.syberex.xy_jc.http.entity

data class ShopClassifyData(
    val clientId: Int,
    val clientName: String,
    val createBy: String,
    val createTime: String,
    val name: String,
    val ownerDistrict: String,
    val ownerDistrictCode: Long,
    val remark: String,
    val uniqueId: Int,
    val updateBy: Any,
    val updateTime: Any
)
