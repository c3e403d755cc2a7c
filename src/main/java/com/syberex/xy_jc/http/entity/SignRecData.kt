/*
 * Groups a list of sign-in records with a continuity count and a total score.
 */
package com.syberex.xy_jc.http.entity

data class SignRecData(
    val continuity: Int,
    val signins: List<Signin>,
    val totalScore: Int
)
