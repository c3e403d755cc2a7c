/*
 * Holds one picture record as immutable values, with value-based equality and copying because it
 * is a data class.
 */
package com.syberex.xy_jc.http.entity

data class Pic(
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
