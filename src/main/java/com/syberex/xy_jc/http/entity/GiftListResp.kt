/*
 * Wraps a status code, a message of any type and gift records.
 */
package com.syberex.xy_jc.http.entity

data class GiftListResp(
    val code: Int,
    val `data`: List<GiftListData>,
    val msg: Any
)
