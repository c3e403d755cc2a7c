/*
 * Immutable record of one message: title, content, owning district, and who created and updated
 * it, with timestamps.
 */
package com.syberex.xy_jc.http.entity

data class MessageData(
    val content: String,
    val contentDetail: String,
    val createBy: String,
    val createTime: String,
    val ownerDistrict: String,
    val ownerDistrictCode: Any,
    val title: String,
    val uniqueId: Int,
    val updateBy: String,
    val updateTime: String
)
