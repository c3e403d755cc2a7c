/*
 * Describes an uploaded picture as a source string plus a title.
 */
package com.syberex.xy_jc.http.entity

data class UpLoadPicData(
    val src: String,
    val title: String
)
