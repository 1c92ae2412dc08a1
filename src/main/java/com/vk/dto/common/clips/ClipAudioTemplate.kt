/*
 * Holds the raw identifier of a clip audio template and carries it between the stream serializer,
 * JSON and the JsonParser interface. The raw id is the only state, so serialization, equality,
 * hashing and toString all depend on it alone.
 */
package com.vk.dto.common.clips

import com.vk.core.serialize.Serializer
import json.JsonBuilder
import api.request2.JsonParser
import org.json.JSONException
import org.json.JSONObject
import com.vk.core.util.JsonSerializable

class ClipAudioTemplate(
    val rawId: String
) : Serializer.StreamParcelableAdapter(), JsonSerializable {

    /**
     * Uses getString, so a missing raw_id throws JSONException instead of producing a default
     * value.
     */
    @Throws(JSONException::class)
    constructor(o: JSONObject) : this(o.getString("raw_id"))

    override fun serializeTo(s: Serializer) {
        s.writeString(rawId)
    }

    override fun toJson(): JSONObject = JsonBuilder.build { put("raw_id", rawId) }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClipAudioTemplate) return false

        if (rawId != other.rawId) return false

        return true
    }

    override fun hashCode(): Int {
        return rawId.hashCode()
    }

    override fun toString(): String {
        return "ClipAudioTemplate(rawId=$rawId)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<ClipAudioTemplate> {
            override fun createFromSerializer(s: Serializer): ClipAudioTemplate {
                return ClipAudioTemplate(s.readString()!!)
            }

            override fun newArray(size: Int): Array<ClipAudioTemplate?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Delegates to the JSON constructor, so it throws on the same missing key, and because
         * toJson writes raw_id, its output parses back here.
         */
        val jsonParser: JsonParser<ClipAudioTemplate> = object : JsonParser<ClipAudioTemplate> {
            @Throws(JSONException::class)
            override fun parse(json: JSONObject): ClipAudioTemplate {
                return ClipAudioTemplate(json)
            }
        }
    }
}
