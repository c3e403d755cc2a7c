/*
 * Wraps a response code and msg around a list of ClientCouponData records.
 */
package com.syberex.xy_jc.http.entity

data class ClientCouponResp(
    val code: Int,
    val data: List<ClientCouponData>,
    val msg: Any
)
