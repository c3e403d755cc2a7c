/*
 * Holds an Int id plus telephone, weixin, qqnumber and qrcode strings.
 */
package com.syberex.xy_jc.http.entity

data class ContractData(
    val id: Int,
    val qqnumber: String,
    val qrcode: String,
    val telephone: String,
    val weixin: String
)
