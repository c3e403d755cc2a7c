/*
 * Wraps a status code and message around a list of AddDetaislData entries.
 */
package com.syberex.xy_jc.http.entity

data class AddDetaislResp(
    val code: Int,
    val `data`: List<AddDetaislData>,
    val msg: String
)
