/*
 * Wraps a status code and untyped msg around a list of messages.
 */
package com.syberex.xy_jc.http.entity

data class MessageResp(
    val code: Int,
    val data: List<MessageData>,
    val msg: Any
)
