/*
 * Pairs one ProductDetailsData with a numeric code and an untyped message.
 */
package com.syberex.xy_jc.http.entity

data class ProductDetailsResp(
    val code: Int,
    val data: ProductDetailsData,
    val msg: Any
)
