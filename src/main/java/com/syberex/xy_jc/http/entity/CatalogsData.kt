/*
 * Read-only record of one catalog, with its name, path, owning district and that district's Long
 * code, plus audit fields.
 */
package com.syberex.xy_jc.http.entity

data class CatalogsData(
    val createBy: String,
    val createTime: String,
    val name: String,
    val ownerDistrict: String,
    val ownerDistrictCode: Long,
    val path: String,
    val remark: String,
    val uniqueId: Int,
    val updateBy: String,
    val updateTime: String
)
