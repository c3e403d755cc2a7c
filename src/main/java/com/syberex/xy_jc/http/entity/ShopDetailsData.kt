/*
 * Holds one shop's details as read-only values: name, type, contact and location text, coordinates
 * with a distance, click and collection flags, and lists of coupons, pictures and products.
 */
package com.syberex.xy_jc.http.entity

/**
 * Each property is non-null with no default, so the constructor needs all of them; the three
 * Any-typed fields accept any value.
 */
data class ShopDetailsData(
    val click: Boolean,
    val clickNum: Int,
    val clientName: String,
    val clientType: String,
    val clientTypeId: Int,
    val collection: Boolean,
    val coupons: List<Coupon>,
    val createBy: String,
    val createTime: String,
    val distance: Double,
    val image: Image,
    val introduce: String,
    val latitude: Double,
    val localtion: String,
    val logo: Logo,
    val longitude: Double,
    val ownerDistrict: String,
    val ownerDistrictCode: Long,
    val password: String,
    val pics: List<Pic>,
    val products: List<Product>,
    val sysUpdate: Any,
    val tags: String,
    val telephone: String,
    val uniqueId: Int,
    val updateBy: Any,
    val updateTime: Any
)
