/*
 * Wraps a status code, a list of MyOrderData and an untyped message.
 */
package com.syberex.xy_jc.http.entity

data class MyOrderResp(
    val code: Int,
    val data: List<MyOrderData>,
    val msg: Any
)
