/*
 * Maps API data-type strings onto a fixed set of block kinds.
 */
package com.vk.tv.entity.catalog

enum class TvCatalogBlockDataType(val value: String) {
    NONE(""),
    VIDEOS("videos"),
    ALBUMS("albums"),
    CLIPS("clips"),
    BANNERS("banners"),
    ACTION("action");

    companion object {

        /**
         * Any string that matches no value, such as "music", yields NONE.
         */
        fun fromValue(value: String): TvCatalogBlockDataType = values().firstOrNull {
            value == it.value
        } ?: NONE
    }

}
