/*
 * Describes one audiobook file as a URL plus a duration, and builds it from JSON or from a
 * Serializer stream. The stream holds url, then duration. Both CREATOR and jsonCreator pass
 * straight through to the matching secondary constructor, so parsing rules live only in those
 * constructors.
 */
package com.vk.dto.music.audiobook

import com.vk.core.serialize.Serializer
import com.vk.core.util.JsonSerializable
import org.json.JSONObject
import json.JsonBuilder
import api.request2.JsonParser

class AudioBookFile(
    val url: String,
    val duration: Int,
) : Serializer.StreamParcelableAdapter(), JsonSerializable {

    /**
     * optString and optInt return "" and 0 for missing keys. A JSON object without these fields
     * therefore still yields a file instead of throwing.
     */
    constructor(json: JSONObject) :
        this(
            url = json.optString("url"),
            duration = json.optInt("duration")
        )

    /**
     * Reads in the order serializeTo writes. orEmpty turns a null string into "" so the non-null
     * url holds.
     */
    constructor(s: Serializer) : this(
        url = s.readString().orEmpty(),
        duration = s.readInt()
    )

    override fun serializeTo(serializer: Serializer) {
        serializer.writeString(url)
        serializer.writeInt(duration)
    }

    override fun toJson(): JSONObject {
        return JsonBuilder.build {
            put("url", url)
            put("duration", duration)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioBookFile) return false

        if (url != other.url) return false
        if (duration != other.duration) return false

        return true
    }

    override fun hashCode(): Int {
        // An Int's hashCode is its value. For url "a" (hash 97) and duration 5, the result is
        // 97*31+5 = 3012.
        return url.hashCode() * 31 + duration.hashCode()
    }

    override fun toString(): String {
        return "AudioBookFile(url=$url, duration=$duration)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<AudioBookFile> = object : Serializer.Creator<AudioBookFile> {
            override fun createFromSerializer(s: Serializer): AudioBookFile {
                return AudioBookFile(s)
            }

            override fun newArray(size: Int): Array<AudioBookFile?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Lets generic JSON parsing code create instances through the JSONObject constructor, with
         * the same "" and 0 defaults for missing keys.
         */
        @JvmField
        val jsonCreator: JsonParser<AudioBookFile> = object : JsonParser<AudioBookFile> {
            override fun parse(json: JSONObject): AudioBookFile {
                return AudioBookFile(json)
            }
        }
    }
}
