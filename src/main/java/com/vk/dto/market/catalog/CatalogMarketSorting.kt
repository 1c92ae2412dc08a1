/*
 * Describes how a market catalog is sorted, as an optional field and an optional direction. In
 * JSON and in the Serializer stream both are carried as their string keys and mapped back to enum
 * values on read.
 */
package com.vk.dto.market.catalog

import com.vk.core.extensions.getStringOrNull
import com.vk.core.serialize.Serializer
import api.request2.JsonParser
import org.json.JSONObject

data class CatalogMarketSorting(val field: SortField?, val direction: SortDirection?): Serializer.StreamParcelableAdapter() {

    /**
     * Each enum travels as its key string, field first and then direction, in the order the
     * Serializer constructor reads them back.
     */
    override fun serializeTo(s: Serializer) = with(s) {
        writeString(field?.key)
        writeString(direction?.key)
    }

    companion object CREATOR : Serializer.Creator<CatalogMarketSorting> {
        override fun createFromSerializer(s: Serializer): CatalogMarketSorting = CatalogMarketSorting(s)

        override fun newArray(size: Int): Array<CatalogMarketSorting?> = arrayOfNulls(size)

        val PARSER = object : JsonParser<CatalogMarketSorting> {
            override fun parse(json: JSONObject) = CatalogMarketSorting(json)
        }
    }

    constructor(s: Serializer) : this(
            field = s.readString()?.let { SortField.fromKey(it) },
            direction = s.readString()?.let { SortDirection.fromKey(it) }
    )

    constructor(json: JSONObject) : this(
            field = json.getStringOrNull("field")?.let { SortField.fromKey(it) },
            direction = json.getStringOrNull("direction")?.let { SortDirection.fromKey(it) }
    )

    enum class SortField(val key: String) {
        DEFAULT("default"),
        DATE_CREATED("date_created"),
        DATE_PUBLISHED("date_published"),
        DISTANCE("distance"),
        PRICE("price"),
        PRICE_ORIG("price_orig");

        companion object {
            /**
             * Unknown keys map to DEFAULT, so "rating" gives DEFAULT, while a missing JSON key
             * leaves the field null before this method runs.
             */
            fun fromKey(name: String): SortField = values().firstOrNull { it.key == name } ?: DEFAULT
        }
    }

    enum class SortDirection(val key: String) {
        ASC("asc"), DESC("desc");

        companion object {
            /**
             * Unrecognised direction keys fall back to ASC, so only "desc" yields DESC.
             */
            fun fromKey(name: String): SortDirection = values().firstOrNull { it.key == name } ?: ASC
        }
    }
}
