/*
 * Holds a pair of title and subtitle strings, writes it to the stream serializer and to JSON, and
 * rebuilds it through CREATOR or jsonParser, with equality and hashing covering both strings.
 */
package com.vk.dto.common.data

import com.vk.core.serialize.Serializer
import api.request2.JsonParser
import org.json.JSONObject
import com.vk.core.util.JsonSerializable

data class InaccessibilityMessage(
    val title: String,
    val subtitle: String,
) : Serializer.StreamParcelable, JsonSerializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InaccessibilityMessage) return false

        if (title != other.title) return false
        if (subtitle != other.subtitle) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + subtitle.hashCode()
        return result
    }

    /**
     * The title goes first, and CREATOR reads the two strings by position, so swapping these lines
     * would swap the fields on read.
     */
    override fun serializeTo(dest: Serializer) {
        dest.writeString(title)
        dest.writeString(subtitle)
    }

    /**
     * The subtitle key is sub_title, the same key jsonParser reads, so this output parses back to
     * an equal object.
     */
    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put("title", title)
            put("sub_title", subtitle)
        }
    }

    companion object {
        @JvmField
        var jsonParser: JsonParser<InaccessibilityMessage> = object : JsonParser<InaccessibilityMessage> {
            // A missing title or sub_title falls back to the optString default instead of
            // throwing.
            override fun parse(json: JSONObject) = InaccessibilityMessage(
                json.optString("title"), json.optString("sub_title")
            )
        }

        @JvmField
        val CREATOR = object : Serializer.Creator<InaccessibilityMessage> {
            override fun createFromSerializer(s: Serializer): InaccessibilityMessage = InaccessibilityMessage(
                s.readString()!!,
                s.readString()!!,
            )

            override fun newArray(size: Int) = arrayOfNulls<InaccessibilityMessage>(size)
        }
    }
}
