/*
 * Pairs a numeric code and an untyped message with a list of RecommendData records.
 */
package com.syberex.xy_jc.http.entity

data class RecommendResp(
    val code: Int,
    val data: List<RecommendData>,
    val msg: Any
)
