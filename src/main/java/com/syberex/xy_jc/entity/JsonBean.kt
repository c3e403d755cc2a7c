package com.syberex.xy_jc.entity

/**
 * One province of the area tree (assets/province.json and the server's getAreaInfo): its cities are in areaList,
 * each with its district names in city and their codes in areaCodes (same order). The defaults give Gson a
 * no-argument constructor, so a missing field stays empty instead of null.
 */
class JsonBean(val name: String = "", val areaList: List<CityBean> = ArrayList()) {

    /** The picker shows a province by its name. */
    override fun toString(): String = name

    class CityBean(
        val name: String = "",
        val cityCode: String = "",
        val city: List<String> = ArrayList(),
        val areaCodes: List<String> = ArrayList()
    ) {
        /**
         * The code of district i, or the city's own code when that district has none (a city without districts).
         */
        fun getAreaCode(i: Int): String {
            val code = areaCodes.getOrNull(i)
            return if (code.isNullOrEmpty()) cityCode else code
        }
    }
}
