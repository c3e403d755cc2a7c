/*
 * Holds a client list and a typed Products list together as one value.
 */
package com.syberex.xy_jc.http.entity

data class Data(val clients: List<MainInfoResp.MainInfoData.Client>, val products: List<Products>)
