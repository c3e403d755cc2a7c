/*
 * Wraps one ClientBaseData with a numeric code and an untyped msg value.
 */
package com.syberex.xy_jc.http.entity

data class ClientBaseResp(
    val code: Int,
    val `data`: ClientBaseData,
    val msg: Any
)
