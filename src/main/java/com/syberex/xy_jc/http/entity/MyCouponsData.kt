/*
 * Groups coupons into the read-only lists all, isUsed, notUsed and overDate.
 */
package com.syberex.xy_jc.http.entity

data class MyCouponsData(
    val all: List<Coupons>,
    val isUsed: List<Coupons>,
    val notUsed: List<Coupons>,
    val overDate: List<Coupons>
)
