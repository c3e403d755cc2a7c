/*
 * Wraps a response code and msg around a single Data object.
 */
package com.syberex.xy_jc.http.entity

data class CollectListResp(
    val code: Int,
    val data: Data,
    val msg: Any
)
