/*
 * Holds a numeric code, a message and a list of ShopClassifyData entries.
 */
package com.syberex.xy_jc.http.entity

data class ShopClassifyResp(
    val code: Int,
    val `data`: List<ShopClassifyData>,
    val msg: Any
)
