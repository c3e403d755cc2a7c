package com.syberex.xy_jc.http.entity

/**
 * Equality covers every field, so records sharing a uniqueId still differ when updateTime or any
 * other field differs.
 */
data class RecommendData(
    val clickNum: Int,// 点击量
    val clientName: String,// 商家名称
    val clientType: String,// 商家分类
    val clientTypeId: Int,// 类型id
    val createBy: String,
    val createTime: String,
    val introduce: String,// 介绍
    val localtion: String,// 位置
    val ownerDistrict: String,// 所属行政区
    val ownerDistrictCode: Long,// 所属行政区id
    val tags: String,// 标签
    val telephone: String,// 联系电话
    val uniqueId: Int,// 主键id
    val updateBy: String,
    val updateTime: String
)
