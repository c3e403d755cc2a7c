/*
 * Holds one coupon record as found in the ClientCouponResp data list; overDate and users are typed
 * Any, so their shape is unchecked here.
 */
package com.syberex.xy_jc.http.entity

data class ClientCouponData(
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
    val uniqueId: Int,
    val updateBy: String,
    val updateTime: String,
    val users: Any,
    val validTime: String,
    val validString: String
)
