/*
 * Immutable value type for one gift record: count, image, name, district, recommend flag and audit
 * fields, plus its pictures; GiftDetailsFDetails carries it as data.
 */
package com.syberex.xy_jc.http.entity

data class GiftDetailsFData(
    val createBy: String,
    val createTime: String,
    val giftNum: Int,
    val image: String,
    val name: String,
    val ownerDistrict: String,
    val ownerDistrictCode: Long,
    val pics: List<Pic>,
    val recommend: Boolean,
    val remark: String,
    val uniqueId: Int,
    val updateBy: String,
    val updateTime: String
) {
    /**
     * Each picture carries giftId and giftName beside picPath; updateBy and updateTime are typed
     * Any, unlike the String audit fields of the outer class.
     */
    data class Pic(
        val createBy: String,
        val createTime: String,
        val giftId: Int,
        val giftName: String,
        val ownerDistrict: String,
        val ownerDistrictCode: Long,
        val picPath: String,
        val remark: String,
        val uniqueId: Int,
        val updateBy: Any,
        val updateTime: Any
    )
}
