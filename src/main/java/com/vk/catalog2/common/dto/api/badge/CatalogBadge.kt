/*
 * Holds a catalog badge's text and type and moves it between JSON and the stream Serializer. JSON
 * comes in through the JSONObject constructor or jsonCreator and goes out through toJson under the
 * same two keys. The stream form is written by serializeTo and read back by CREATOR, which must
 * read the fields in the order they were written.
 */
package com.vk.catalog2.common.dto.api.badge

import com.vk.core.serialize.Serializer
import com.vk.core.util.JsonSerializable
import org.json.JSONObject
import parser.JsonCreator

data class CatalogBadge(
    val text: String,
    val type: String
) : Serializer.StreamParcelableAdapter(), JsonSerializable {

    constructor(jsonObject: JSONObject) : this(
        jsonObject.optString("text"),
        jsonObject.optString("type")
    )

    /**
     * Writes text then type, and CREATOR reads them back in this same order, so reordering only
     * one side would swap the two fields.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(text)
        s.writeString(type)
    }

    override fun toJson(): JSONObject {
        val result = JSONObject()
        result.put("text", text)
        result.put("type", type)
        return result
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogBadge> {
            override fun createFromSerializer(s: Serializer): CatalogBadge {
                // A null string read from the stream becomes empty, so text and type are never
                // null after a round trip.
                return CatalogBadge(
                    s.readString().orEmpty(),
                    s.readString().orEmpty()
                )
            }

            override fun newArray(size: Int): Array<CatalogBadge?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val jsonCreator = object : JsonCreator<CatalogBadge> {
            override fun create(json: JSONObject): CatalogBadge {
                return CatalogBadge(
                    json.optString("text"),
                    json.optString("type")
                )
            }
        }
    }
}
