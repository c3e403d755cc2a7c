/*
 * Response envelope pairing an Int code and an untyped msg with one GiftDetailsFData payload.
 */
package com.syberex.xy_jc.http.entity

data class GiftDetailsFDetails(
    val code: Int,
    val `data`: GiftDetailsFData,
    val msg: Any
)
