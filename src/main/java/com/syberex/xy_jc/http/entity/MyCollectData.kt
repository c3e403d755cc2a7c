/*
 * Holds a collection result as two plain lists, one of clients and one of products, with no logic
 * of its own; both nested types are immutable data classes, so equality, hashing and copy work
 * field by field.
 */
package com.syberex.xy_jc.http.entity

data class MyCollectData(
    val clients: List<Client>,
    val products: List<Product>
) {
    /**
     * Fields typed Any carry no static type, so callers must cast them before use; distance,
     * latitude and longitude are doubles.
     */
    data class Client(
        val click: Boolean,
        val clickNum: Int,
        val clientName: String,
        val clientType: String,
        val clientTypeId: Int,
        val collection: Boolean,
        val coupons: Any,
        val createBy: String,
        val createTime: String,
        val distance: Double,
        val image: Any,
        val introduce: String,
        val latitude: Double,
        val localtion: String,
        val logo: Any,
        val longitude: Double,
        val ownerDistrict: String,
        val ownerDistrictCode: Long,
        val password: String,
        val pics: Any,
        val products: Any,
        val sysUpdate: Any,
        val tags: String,
        val telephone: String,
        val uniqueId: Int,
        val updateBy: Any,
        val updateTime: Any
    )

    /**
     * price and oldPrice are strings, so any comparison or arithmetic on them needs parsing first.
     */
    data class Product(
        val catalogId: Int,
        val catalogName: String,
        val clientId: Int,
        val clientName: String,
        val createBy: String,
        val createTime: String,
        val image: String,
        val name: String,
        val oldPrice: String,
        val ownerDistrict: String,
        val ownerDistrictCode: Long,
        val price: String,
        val recommend: Boolean,
        val remark: String,
        val uniqueId: Int,
        val updateBy: Any,
        val updateTime: Any
    )
}
