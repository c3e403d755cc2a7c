/*
 * Read-only record of one app release, with download paths, version number, notes and a
 * force-update flag.
 */
package com.syberex.xy_jc.http.entity

data class AppUpDataRespData(
    val apkPath: String,
    val forceUpdate: Boolean,
    val iosPath: String,
    val publishTime: String,
    val uniqueId: Int,
    val verCode: Int,
    val verDesc: String,
    val verName: String
)
