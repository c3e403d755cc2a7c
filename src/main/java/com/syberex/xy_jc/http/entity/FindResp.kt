/*
 * Carries an integer code, a FindRespData payload and an untyped msg.
 */
package com.syberex.xy_jc.http.entity

data class FindResp(val code: Int, val data: FindRespData, val msg: Any)
