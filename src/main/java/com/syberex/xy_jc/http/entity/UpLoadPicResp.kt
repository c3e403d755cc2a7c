/*
 * Wraps an UpLoadPicData payload with a numeric code and, unlike SignRecResp, a String message.
 */
package com.syberex.xy_jc.http.entity

data class UpLoadPicResp(
    val code: Int,
    val `data`: UpLoadPicData,
    val msg: String
)
