/*
 * Holds a day string together with an integer type and number.
 */
package com.syberex.xy_jc.entity

class SignDay(val day: String, val type: Int, val number: Int)
