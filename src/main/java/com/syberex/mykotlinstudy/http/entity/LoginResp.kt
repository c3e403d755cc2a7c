/*
 * Login reply model: msg, ret code, and content holding PHPSESSID.
 */
package com.syberex.mykotlinstudy.http.entity

public data class LoginResp(
    val msg: String,
    val ret: Int,
    val content: Content
) {
    public data class Content(
        val PHPSESSID: String
    )
}
