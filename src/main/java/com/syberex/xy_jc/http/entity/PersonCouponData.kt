/*
 * Holds one user record, including a list of coupons, as immutable data classes whose generated
 * equals, hashCode and copy work field by field.
 */
package com.syberex.xy_jc.http.entity

/**
 * Every field is non-null, so building an instance needs all values supplied; createBy is typed
 * Any and accepts a value of any type.
 */
data class PersonCouponData(
    val avter: String,
    val coupons: List<Coupon>,
    val createBy: Any,
    val createTime: String,
    val integral: Int,
    val inviteIntegral: Int,
    val inviteName: String,
    val otherInviteCode: String,
    val ownerDistrict: String,
    val ownerDistrictCode: Long,
    val password: String,
    val selfInviteCode: String,
    val signTime: Int,
    val telephone: String,
    val unionid: String,
    val uniqueId: Int,
    val updateBy: String,
    val updateTime: String,
    val username: String
) {
    /**
     * Amounts are Double while all dates are kept as String; overDate and users are typed Any.
     */
    data class Coupon(
        val amount: Double,
        val clientId: Int,
        val clientName: String,
        val conditionAmount: Double,
        val createBy: String,
        val createTime: String,
        val introduce: String,
        val overDate: Any,
        val ownerDistrict: String,
        val ownerDistrictCode: Long,
        val receiveDate: String,
        val uniqueId: Int,
        val updateBy: String,
        val updateTime: String,
        val users: Any,
        val validTime: String,
        val verificationDate: String,
        val validString: String
    )
}
