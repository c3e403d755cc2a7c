/*
 * Models a server response in which a numeric code and an untyped msg sit beside a nested
 * registration report record.
 */
package com.syberex.xy_jc.http.entity

data class RegistReportResp(
    val code: Int,
    val `data`: RegistReportData,
    val msg: Any
) {
    /**
     * Audit and district fields are typed Any, so they take no fixed shape.
     */
    data class RegistReportData(
        val createBy: Any,
        val createTime: Any,
        val ownerDistrict: Any,
        val ownerDistrictCode: Any,
        val poster: String,
        val registIntegral: String,
        val uniqueId: Int,
        val updateBy: Any,
        val updateTime: Any,
        val selfInviteCode: String,
    )
}
