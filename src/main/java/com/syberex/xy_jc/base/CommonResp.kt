/*
 * Holds a server reply's message text and its numeric result code.
 */
package com.syberex.xy_jc.base

data class CommonResp(var msg:String,var ret: Int)
