/*
 * Holds one sign-in entry: who signed in, when, which day, points earned and district.
 */
package com.syberex.xy_jc.http.entity

/**
 * updateBy and updateTime are typed Any, so reading them as concrete values needs a cast.
 */
data class Signin(
    val createBy: String,
    val createTime: String,
    val curWeek: String,
    val ownerDistrict: String,
    val ownerDistrictCode: Long,
    val signDate: String,
    val signDay: Int,
    val signIntegral: Int,
    val telephone: String,
    val uniqueId: Int,
    val updateBy: Any,
    val updateTime: Any,
    val userId: Int,
    val username: String
)
