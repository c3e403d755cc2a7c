/*
 * Models, as immutable Kotlin data classes, a response that holds an integer code, a message of
 * any type and a payload of four lists: adverts, banners, catalogs and clients. Each nested class
 * only carries values, so equality, hashing, copy and toString come from the data-class machinery
 * and use all constructor properties. Client links to the picture types Image, Logo and Pics.
 * These share their field names and types with Adv and Banner but stay separate types with no
 * common supertype, so one cannot be passed where another is expected.
 */
package com.syberex.xy_jc.http.entity

/**
 * Every property is non-nullable, msg typed Any included, so building one from Kotlin needs a
 * value for each; the backticks keep the property name exactly data.
 */
data class MainInfoResp(
    val code: Int,
    val `data`: MainInfoData,
    val msg: Any
) {
    /**
     * The lists are read-only List types; an empty list is a valid value.
     */
    data class MainInfoData(
        val adv: List<Adv>,
        val banner: List<Banner>,
        val catalogs: List<Catalog>,
        val clients: List<Client>
    ) {
        /**
         * ownerDistrictCode is a Long while uniqueId and clientId are Int; updateBy and updateTime
         * are Any here, whereas Catalog types them as String.
         */
        data class Adv(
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

        data class Banner(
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

        data class Catalog(
            val createBy: String,
            val createTime: String,
            val name: String,
            val ownerDistrict: String,
            val ownerDistrictCode: Long,
            val path: String,
            val remark: String,
            val uniqueId: Int,
            val updateBy: String,
            val updateTime: String
        )

        /**
         * Holds one Image and one Logo but a list of Pics; distance, latitude and longitude are
         * Double, and coupons, products and sysUpdate are left as Any.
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
            val image: Image,
            val introduce: String,
            val latitude: Double,
            val localtion: String,
            val logo: Logo,
            val longitude: Double,
            val ownerDistrict: String,
            val ownerDistrictCode: Long,
            val password: String,
            val pics: List<Pics>,
            val products: Any,
            val sysUpdate: Any,
            val tags: String,
            val telephone: String,
            val uniqueId: Int,
            val updateBy: String,
            val updateTime: String
        )

        /**
         * Client refers to this type through MainInfoData's scope, so code outside it needs the
         * qualified name MainInfoResp.MainInfoData.Image or an import.
         */
        data class Image(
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
         * Two Pics with all fields equal compare equal, so duplicates in Client's pics list cannot
         * be told apart by equals.
         */
        data class Pics(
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
    }
}
