/*
 * Pairs a status code and untyped msg with one UserInfoData.
 */
package com.syberex.xy_jc.http.entity

data class UserInfoResp(
    val code: Int,
    val data: UserInfoData,
    val msg: Any
)
