/*
 * Pairs a status code with one AppUpDataRespData payload; msg is typed Any.
 */
package com.syberex.xy_jc.http.entity

data class AppUpDataResp(
    val code: Int,
    val `data`: AppUpDataRespData,
    val msg: Any
)
