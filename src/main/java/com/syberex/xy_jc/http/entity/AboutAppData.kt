/*
 * About-app payload with title, content, author and timestamp strings; ownerDistrictCode is typed
 * Any, so it takes any value.
 */
package com.syberex.xy_jc.http.entity

data class AboutAppData(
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
