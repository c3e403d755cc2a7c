/*
 * Groups added and deducted score entries with one integer total score.
 */
package com.syberex.xy_jc.http.entity

data class IntegralRecData(
    val addScore: List<Score>,
    val delScore: List<Score>,
    val totalScore: Int
)
