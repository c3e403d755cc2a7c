/*
 * Describes one integral record with its content, amount, type and user; audit and district fields
 * are typed Any.
 */
package com.syberex.xy_jc.http.entity

data class Score(
    val content: String,
    val createBy: Any,
    val createTime: String,
    val integral: Int,
    val ownerDistrict: Any,
    val ownerDistrictCode: Any,
    val type: Int,
    val uniqueId: Int,
    val updateBy: Any,
    val updateTime: Any,
    val userId: Int
)
