/*
 * Login reply with a status code, message and String data payload.
 */
package com.syberex.xy_jc.http.entity

data class UserLoginResp(
        val code: Int,
        val `data`: String,
        val msg: String
)
