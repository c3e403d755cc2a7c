/*
 * Holds one picture record for a client and district: its path, numeric type, remark and audit
 * fields.
 */
package com.syberex.xy_jc.http.entity

/**
 * updateBy and updateTime are typed Any rather than a fixed type.
 */
data class Image(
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
