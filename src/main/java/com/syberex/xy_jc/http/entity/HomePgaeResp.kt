/*
 * Nested data classes model a response: an Int ret, a String msg and a Content. Content holds six
 * lists: banners with only an image, four user lists with id, image and username, and sorts with
 * id, image and name. No logic lives here; equality, copy and toString come from the data class
 * declarations.
 */
package com.syberex.xy_jc.http.entity

data class HomePgaeResp(
    val content: Content,
    val msg: String,
    val ret: Int
) {
    /**
     * Every list is declared non-nullable, so whatever builds a Content must pass an empty list
     * rather than null for missing entries.
     */
    data class Content(
        val banner: List<Banner>,
        val ccuser: List<Ccuser>,
        val jhuser: List<Jhuser>,
        val sort: List<Sort>,
        val syuser: List<Syuser>,
        val zxuser: List<Zxuser>
    ) {
        data class Banner(
            val image: String
        )

        /**
         * Ccuser, Jhuser and Syuser have identical String fields but are distinct types, so one
         * cannot be passed where another is expected.
         */
        data class Ccuser(
            val id: String,
            val image: String,
            val username: String
        )

        data class Jhuser(
            val id: String,
            val image: String,
            val username: String
        )

        data class Sort(
            val id: String,
            val image: String,
            val name: String
        )

        data class Syuser(
            val id: String,
            val image: String,
            val username: String
        )

        /**
         * Zxuser adds the Int field gz to the three fields shared by the other user lists.
         */
        data class Zxuser(
            val id: String,
            val image: String,
            val username: String,
            val gz: Int
        )
    }
}
