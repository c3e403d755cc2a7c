/*
 * Wraps integral record data with a numeric code and an Any-typed msg.
 */
package com.syberex.xy_jc.http.entity

data class IntegralRecResp(
    val code: Int,
    val data: IntegralRecData,
    val msg: Any
)
