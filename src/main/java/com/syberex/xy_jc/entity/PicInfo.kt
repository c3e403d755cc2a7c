/*
 * Picture record with a path, an id, a type and a bitmap that may be null.
 */
package com.syberex.xy_jc.entity

import android.graphics.Bitmap

class PicInfo(val picPath: String, val id: String, val type: String, val bitmap: Bitmap?)
