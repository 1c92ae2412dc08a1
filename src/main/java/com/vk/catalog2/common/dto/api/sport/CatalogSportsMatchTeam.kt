/*
 * Describes a match team by id, title and image url, built either from JSON or from the stream
 * Serializer. serializeTo writes the three strings in order, and the Serializer constructor, used
 * by CREATOR, reads them back in the same order. jsonCreator forwards to the JSONObject
 * constructor.
 */
package com.vk.catalog2.common.dto.api.sport

import com.vk.core.serialize.Serializer
import org.json.JSONObject
import parser.JsonCreator

data class CatalogSportsMatchTeam(
    val id: String,
    val title: String?,
    val imageUrl: String?
) : Serializer.StreamParcelableAdapter() {

    /**
     * orEmpty turns each null into an empty string, so title and imageUrl, though declared
     * nullable, come back non-null after a stream round trip.
     */
    constructor(s: Serializer) : this(
        id = s.readString().orEmpty(),
        title = s.readString().orEmpty(),
        imageUrl = s.readString().orEmpty()
    )

    /**
     * The JSON key image_url maps to imageUrl, and any missing key gives an empty string through
     * optString.
     */
    constructor(jsonObject: JSONObject) : this(
        id = jsonObject.optString("id"),
        title = jsonObject.optString("title"),
        imageUrl = jsonObject.optString("image_url")
    )

    override fun serializeTo(s: Serializer) {
        s.writeString(id)
        s.writeString(title)
        s.writeString(imageUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogSportsMatchTeam> {
            override fun createFromSerializer(s: Serializer): CatalogSportsMatchTeam {
                return CatalogSportsMatchTeam(s)
            }

            override fun newArray(size: Int): Array<CatalogSportsMatchTeam?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val jsonCreator = object : JsonCreator<CatalogSportsMatchTeam> {
            override fun create(json: JSONObject): CatalogSportsMatchTeam {
                return CatalogSportsMatchTeam(json)
            }
        }
    }
}
