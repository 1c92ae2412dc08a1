/*
 * Holds a title, an id and an optional list of Thumb covers. Instances are built from JSON through
 * jsonParser or from a Serializer stream through CREATOR, and serializeTo writes them back. The
 * stream carries no field names, so serializeTo and createFromSerializer must keep the same field
 * order.
 */
package com.vk.dto.music

import com.vk.core.serialize.Serializer
import api.request2.JsonParser

class AudioFollowingsUpdateInfo(
    val title: String,
    val id: String,
    val covers: List<Thumb>?
) : Serializer.StreamParcelableAdapter() {

    /**
     * Equality and the hash use only title and id, so two instances that differ only in covers
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AudioFollowingsUpdateInfo

        if (title != other.title) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "AudioFollowingsUpdateInfo(title=$title, id=$id, covers=$covers)"
    }

    /**
     * The order title, id, covers must match the read order in CREATOR.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(this.title)
        s.writeString(this.id)
        s.writeStreamParcelableList(this.covers)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<AudioFollowingsUpdateInfo> {
            override fun createFromSerializer(s: Serializer): AudioFollowingsUpdateInfo {
                // Null strings read from the stream become empty strings, so a round trip never
                // yields a null title or id.
                return AudioFollowingsUpdateInfo(
                    title = s.readString().orEmpty(),
                    id = s.readString().orEmpty(),
                    covers = s.readStreamParcelableList<Thumb>(Thumb::class.java.classLoader)
                )
            }

            override fun newArray(i: Int): Array<AudioFollowingsUpdateInfo?> {
                return arrayOfNulls(i)
            }
        }

        @JvmField
        val jsonParser = JsonParser { json ->
            val title = json.optString("title")
            val id = json.optString("id")
            // covers is null only when the key is absent; a missing title or id becomes an empty
            // string through optString.
            val covers = if (json.has("covers")) Thumb.parseList(json.optJSONArray("covers")) else null

            return@JsonParser AudioFollowingsUpdateInfo(
                title = title,
                id = id,
                covers = covers
            )
        }
    }

}
