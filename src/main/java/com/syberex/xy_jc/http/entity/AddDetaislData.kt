/*
 * Holds one address entry: contact, telephone, province, city and area names plus audit fields;
 * several fields are typed Any, so nothing checks their shape.
 */
package com.syberex.xy_jc.http.entity

data class AddDetaislData(
    val addr: String,
    val area: String,
    val city: String,
    val contact: String,
    val createBy: Any,
    val createTime: String,
    val ownerDistrict: Any,
    val ownerDistrictCode: Any,
    val province: String,
    val show: Boolean,
    val telephone: String,
    val uniqueId: Int,
    val updateBy: Any,
    val updateTime: Any,
    val userId: Int
)
