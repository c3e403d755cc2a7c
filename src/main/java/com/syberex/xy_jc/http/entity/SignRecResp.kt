/*
 * Wraps a SignRecData payload with a numeric code and a message typed Any.
 */
package com.syberex.xy_jc.http.entity

data class SignRecResp(
    val code: Int,
    val `data`: SignRecData,
    val msg: Any
)
