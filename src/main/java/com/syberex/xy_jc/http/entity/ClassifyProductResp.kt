/*
 * Wraps a response as a numeric code, a list of ClassifyProductData items and a message.
 */
package com.syberex.xy_jc.http.entity

data class ClassifyProductResp(
    val code: Int,
    val `data`: List<ClassifyProductData>,
    val msg: Any
)
