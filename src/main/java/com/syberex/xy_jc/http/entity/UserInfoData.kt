/*
 * Holds one user's profile as a Kotlin data class, so equals, hashCode, toString and copy cover
 * all fifteen fields, all non-null.
 */
package com.syberex.xy_jc.http.entity

data class UserInfoData (
        val avter: String,
        val createBy: String,
        val createTime: String,
        val integral: Int,
        val inviteName: String,
        val otherInviteCode: String,
        val ownerDistrict: String,
        val ownerDistrictCode: Long,
        val password: String,
        val selfInviteCode: String,
        val telephone: String,
        val uniqueId: Int,
        val updateBy: String,
        val updateTime: String,
        val username: String
)
