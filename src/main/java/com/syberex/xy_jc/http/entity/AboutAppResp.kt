/*
 * Response wrapper holding an Int code, an AboutAppData payload and a msg of type Any.
 */
package com.syberex.xy_jc.http.entity

data class AboutAppResp(
        val code: Int,
        val `data`: AboutAppData,
        val msg: Any
)
