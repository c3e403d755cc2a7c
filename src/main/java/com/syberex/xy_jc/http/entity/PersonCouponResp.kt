/*
 * Has the same shape as MyOrderResp, but its list holds PersonCouponData entries.
 */
package com.syberex.xy_jc.http.entity

data class PersonCouponResp(
    val code: Int,
    val data: List<PersonCouponData>,
    val msg: Any
)
