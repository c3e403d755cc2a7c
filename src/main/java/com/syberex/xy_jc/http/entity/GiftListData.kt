/*
 * Holds one gift record: its count, image, name, district, recommend flag and audit fields, plus a
 * list of picture records in pics. Every property has a non-null declared type except inside the
 * nested picture class.
 */
package com.syberex.xy_jc.http.entity

data class GiftListData(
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
     * Each picture row keeps its path in picPath, with district and audit fields shaped like the
     * parent's.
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
        val updateBy: String,
        val updateTime: String
    )
}
