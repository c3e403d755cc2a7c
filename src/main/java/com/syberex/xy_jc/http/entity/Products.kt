/*
 * Holds one merchant record as immutable data classes with no behavior of their own. Products
 * carries the merchant's own fields plus a nested Logo, a nested Image, and lists of Pic and
 * Product entries. Each nested class is a separate type, so equals, hashCode, toString and copy
 * are generated for each class from its constructor properties alone.
 */
package com.syberex.xy_jc.http.entity

/**
 * The pics and products references are read-only, but the lists themselves are mutable, so their
 * contents can change after construction. Because equals and hashCode include those lists,
 * changing a list also changes the result of equality checks and hashing. The coupons and
 * sysUpdate fields are typed Any, so they accept any non-null value.
 */
data class Products(val click: Boolean,
                    val clickNum: Int,
                    val clientName: String,        // 商家名称
                    val clientType: String,
                    val clientTypeId: Int,
                    val collection: Boolean,
                    val coupons: Any,
                    val createBy: String,
                    val createTime: String,
                    val distance: Double,
                    val image: Image,              // 商家形象图
                    val introduce: String,         // 商家介绍
                    val latitude: Double,
                    val localtion: String,         // 位置
                    val logo: Logo,
                    val longitude: Double,
                    val ownerDistrict: String,
                    val ownerDistrictCode: Long,
                    val password: String,
                    val pics: MutableList<Pic>,              // 商家 实景图
                    val products: MutableList<Product>,       // 商家 商品描述
                    val sysUpdate: Any,
                    val tags: String,
                    val telephone: String,
                    val uniqueId: Int,
                    val updateBy: String,
                    val updateTime: String
) {
    /**
     * Logo and Pic declare the same fields with the same types, yet a Logo never equals a Pic
     * holding identical values, because the generated equals also checks the class.
     */
    data class Logo(
       val clientId: Int,
       val clientName: String,
       val createBy: String,
       val createTime: String,
       val ownerDistrict: String,
       val ownerDistrictCode: Long,
       val picPath: String,
       val picType: Int,
       val remark: String,
       val uniqueId: Int,
       val updateBy: Any,
       val updateTime: Any
    )

    /**
     * Unlike Logo and Pic, this class types updateBy and updateTime as String rather than Any.
     */
    data class Image(val clientId: Int,
                     val clientName: String,
                     val createBy: String,
                     val createTime: String,
                     val ownerDistrict: String,
                     val ownerDistrictCode: Long,
                     val picPath: String,
                     val picType: Int,
                     val remark: String,
                     val uniqueId: Int,
                     val updateBy: String,
                     val updateTime: String
    )

    data class Pic(val clientId: Int,
                   val clientName: String,
                   val createBy: String,
                   val createTime: String,
                   val ownerDistrict: String,
                   val ownerDistrictCode: Long,
                   val picPath: String,
                   val picType: Int,
                   val remark: String,
                   val uniqueId: Int,
                   val updateBy: Any,
                   val updateTime: Any
    )

    /**
     * Price and oldPrice are stored as String, so comparing or adding them requires parsing first.
     * The collection and recommend fields are per-product flags, separate from the merchant-level
     * collection flag.
     */
    data class Product(
        val catalogId: Int,         // 所属类别id
        val catalogName: String,    // 所属类别名称
       val clientId: Int,
       val clientName: String,      // 商家名称
       val collection: Boolean,
       val createBy: String,
       val createTime: String,
       val image: String,
       val name: String,            // 商品名称（店铺介绍）
       val oldPrice: String,
       val ownerDistrict: String,
       val ownerDistrictCode: Long,
       val price: String,
       val recommend: Boolean,      // 是否是商家推荐
       val remark: String,
       val uniqueId: Int,
       val updateBy: String,
       val updateTime: String
    )
}
