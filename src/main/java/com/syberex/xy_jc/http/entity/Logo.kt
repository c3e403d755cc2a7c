/*
 * Holds a logo picture record whose fields match Image field for field, including the Any-typed
 * updateBy and updateTime.
 */
package com.syberex.xy_jc.http.entity

data class Logo(
    val clientId: Int,
    val clientName: String,
    val createBy: String,
    val createTime: String,
    val ownerDistrict: String,
    val ownerDistrictCode: Long,
    val picPath: String,
    val picType: Int,
    val remark: String,
    val uniqueId: Int,
    val updateBy: Any,
    val updateTime: Any
)
