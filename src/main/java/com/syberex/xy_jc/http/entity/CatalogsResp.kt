/*
 * Wraps a list of CatalogsData records with a status code and a message.
 */
package com.syberex.xy_jc.http.entity

data class CatalogsResp(
    val code: Int,
    val `data`: List<CatalogsData>,
    val msg: String
)
