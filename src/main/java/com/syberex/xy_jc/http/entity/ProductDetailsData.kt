/*
 * Holds one product's details as immutable fields, with its pictures nested as a list of Pic;
 * prices stay strings, so arithmetic needs parsing first.
 */
package com.syberex.xy_jc.http.entity

data class ProductDetailsData(
    val catalogId: Int,
    val catalogName: String,
    val clientId: Int,
    val clientName: String,
    val collection: Boolean,
    val content: String,
    val createBy: String,
    val createTime: String,
    val image: String,
    val name: String,
    val oldPrice: String,
    val ownerDistrict: String,
    val ownerDistrictCode: Long,
    val price: String,
    val productPics: List<Pic>,
    val recommend: Boolean,
    val remark: String,
    val uniqueId: Int,
    val updateBy: String,
    val updateTime: String
){
    /**
     * Describes one picture of a product; updateBy and updateTime are typed Any, so callers must
     * check their runtime type before using them.
     */
    data class Pic(
        val createBy: String,
        val createTime: String,
        val ownerDistrict: String,
        val ownerDistrictCode: Long,
        val picPath: String,
        val remark: String,
        val uniqueId: Int,
        val updateBy: Any,
        val updateTime: Any
    )
}
