/*
 * Wraps a status code and untyped msg around the grouped coupon lists.
 */
package com.syberex.xy_jc.http.entity

data class MyCouponsResp(
    val code: Int,
    val data: MyCouponsData,
    val msg: Any
)
