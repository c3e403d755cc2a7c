/*
 * Wraps a status code and untyped msg around one collection payload.
 */
package com.syberex.xy_jc.http.entity

data class MyCollectResp(
    val code: Int,
    val data: MyCollectData,
    val msg: Any
)
