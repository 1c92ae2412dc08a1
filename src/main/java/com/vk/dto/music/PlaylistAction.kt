/*
 * Pairs an action type with a location string and moves it between JSON, under the keys "type" and
 * "location", and the Serializer stream, where both strings are written and read back in the same
 * order.
 */
package com.vk.dto.music

import com.vk.core.serialize.Serializer
import com.vk.core.util.JsonSerializable
import org.json.JSONObject
import json.JsonBuilder
import api.request2.JsonParser

@JvmDefaultWithoutCompatibility
data class PlaylistAction(
    val type: String,
    val location: String
) : Serializer.StreamParcelableAdapter(), JsonSerializable {

    constructor(json: JSONObject) : this(
        json.optString("type"),
        json.optString("location")
    )

    constructor(s: Serializer) : this(
        s.readString().orEmpty(),
        s.readString().orEmpty()
    )

    override fun toJson(): JSONObject = JsonBuilder.build {
        put("type", type)
        put("location", location)
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(location)
    }

    companion object {
        /**
         * Both creators are exposed as static fields so Java callers and generic parsers can build
         * instances from JSON or from the stream.
         */
        @JvmField
        val JSON_CREATOR: JsonParser<PlaylistAction> = object : JsonParser<PlaylistAction> {
            override fun parse(json: JSONObject): PlaylistAction = PlaylistAction(json)
        }

        @JvmField
        val CREATOR: Serializer.Creator<PlaylistAction> = object : Serializer.Creator<PlaylistAction> {

            override fun createFromSerializer(serializer: Serializer): PlaylistAction = PlaylistAction(serializer)

            override fun newArray(i: Int): Array<PlaylistAction?> = arrayOfNulls(i)
        }
    }
}
