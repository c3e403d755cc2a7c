/*
 * Holds a menu item that never changes: a string id, an image string and a name.
 */
package com.syberex.xy_jc.entity

class MenuEntity(
    val id: String, val image: String, val name: String

)
