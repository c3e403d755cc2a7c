/*
 * Pairs client records with products, which are left untyped as Any.
 */
package com.syberex.xy_jc.http.entity

data class FindRespData(val clients: List<MainInfoResp.MainInfoData.Client>, val products: List<Any>)
