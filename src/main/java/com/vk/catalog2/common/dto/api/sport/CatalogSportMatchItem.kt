/*
 * Holds a sports match item's id and track code, read from JSON or from the stream Serializer.
 * jsonCreator delegates to fromJson, so both share one JSON parsing path. serializeTo and CREATOR
 * write and read the two strings in the same order.
 */
package com.vk.catalog2.common.dto.api.sport

import com.vk.core.serialize.Serializer
import org.json.JSONObject
import parser.JsonCreator

data class CatalogSportMatchItem(
    val id: String?,
    val trackCode: String?
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeString(id)
        s.writeString(trackCode)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogSportMatchItem> {
            // Both fields stay nullable on this path, so a null written by serializeTo comes back
            // as null.
            override fun createFromSerializer(s: Serializer): CatalogSportMatchItem {
                return CatalogSportMatchItem(
                    s.readString(),
                    s.readString()
                )
            }

            override fun newArray(size: Int): Array<CatalogSportMatchItem?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val jsonCreator = object : JsonCreator<CatalogSportMatchItem> {
            override fun create(json: JSONObject): CatalogSportMatchItem {
                return fromJson(json)
            }
        }

        /**
         * optString returns an empty string for a missing key, so JSON-built items hold empty
         * strings rather than null, whereas stream-read items may hold null.
         */
        fun fromJson(json: JSONObject): CatalogSportMatchItem {
            return CatalogSportMatchItem(
                id = json.optString("id"),
                trackCode = json.optString("track_code")
            )
        }
    }
}
