/*
 * Minimal menu item with an integer id, unlike MenuEntity's string id.
 */
package com.syberex.xy_jc.entity

class TestMenuEntity(val id: Int, val name: String)
