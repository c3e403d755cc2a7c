/*
 * Holds a response whose payload is a single string alongside code and msg.
 */
package com.syberex.xy_jc.http.entity

data class RegisterResp(
    val code: Int,
    val `data`: String,
    val msg: Any
)
