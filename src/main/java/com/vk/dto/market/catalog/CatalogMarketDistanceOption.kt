/*
 * Holds one distance choice, a title with an integer value, that can be built from JSON or
 * restored from a Serializer stream and written back in the same field order.
 */
package com.vk.dto.market.catalog

import com.vk.core.serialize.Serializer
import org.json.JSONObject

data class CatalogMarketDistanceOption(val title: String, val value: Int) :
        Serializer.StreamParcelableAdapter() {

    companion object CREATOR : Serializer.Creator<CatalogMarketDistanceOption> {
        override fun newArray(size: Int): Array<CatalogMarketDistanceOption?> = arrayOfNulls(size)
        override fun createFromSerializer(s: Serializer): CatalogMarketDistanceOption = CatalogMarketDistanceOption(s)
    }

    constructor(json: JSONObject) : this(
            title = json.getString("title"),
            value = json.getInt("value")
    )

    /**
     * Reads the fields in the order serializeTo writes them, title then value, and a null title
     * throws through the non-null assertion.
     */
    constructor(s: Serializer) : this(
            title = s.readString()!!,
            value = s.readInt()
    )

    override fun serializeTo(s: Serializer) = with(s) {
        writeString(title)
        writeInt(value)
    }
}
