/*
 * Response envelope pairing a status code and message with a ContractData payload.
 */
package com.syberex.xy_jc.http.entity

data class ContractResp(
    val code: Int,// 状态码
    val `data`: ContractData,
    val msg: Any// 消息描述
)
