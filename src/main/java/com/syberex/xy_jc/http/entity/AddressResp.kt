/*
 * Models a three-level region tree, with each province holding its cities and each city its areas.
 */
package com.syberex.xy_jc.http.entity

data class AddressResp(
        val city: List<City>,
        val code: String,
        val name: String
    ) {
        /**
         * Every level carries its own code and name.
         */
        data class City(
            val area: List<Area>,
            val code: String,
            val name: String
        ) {
            data class Area(
                val code: String,
                val name: String
            )
        }
    }
