/*
 * Pairs one shop's details with a numeric code and a message of any type.
 */
package com.syberex.xy_jc.http.entity

data class ShopDetailsResp(
    val code: Int,
    val `data`: ShopDetailsData,
    val msg: Any
)
