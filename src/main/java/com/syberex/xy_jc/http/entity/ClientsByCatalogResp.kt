/*
 * Wraps a response code and msg around a list of MainInfoResp's nested Client records.
 */
package com.syberex.xy_jc.http.entity

data class ClientsByCatalogResp(
    val code: Int,
    val data: List<MainInfoResp.MainInfoData.Client>,
    val msg: Any
)
