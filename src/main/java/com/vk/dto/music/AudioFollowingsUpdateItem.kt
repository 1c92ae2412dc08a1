/*
 * Holds an id, title, subtitle, description, url and an optional Thumb cover. Instances come from
 * JSON through jsonParser or from a Serializer stream through CREATOR, and serializeTo writes them
 * back. The stream has no field names, so serializeTo and createFromSerializer must list the six
 * fields in the same order, with the cover last.
 */
package com.vk.dto.music

import com.vk.core.serialize.Serializer
import api.request2.JsonParser

class AudioFollowingsUpdateItem(
    val id: String,
    val title: String,
    val subtitle: String,
    val description: String,
    val url: String,
    val cover: Thumb?
) : Serializer.StreamParcelableAdapter() {

    /**
     * Every field, cover included, takes part in equality, so the hash below mixes all six to stay
     * consistent with it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AudioFollowingsUpdateItem

        if (id != other.id) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (description != other.description) return false
        if (url != other.url) return false
        if (cover != other.cover) return false

        return true
    }

    /**
     * Folds each field into the running hash by multiplying by 31 and adding the next field's
     * hash; a null cover contributes 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + (cover?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AudioFollowingsUpdateItem(id=$id, title=$title, subtitle=$subtitle, description=$description, url=$url, cover=$cover)"
    }

    /**
     * The strings go first in constructor order and the nullable cover last; reordering them
     * breaks reading in CREATOR.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(this.id)
        s.writeString(this.title)
        s.writeString(this.subtitle)
        s.writeString(this.description)
        s.writeString(this.url)
        s.writeStreamParcelable(this.cover)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<AudioFollowingsUpdateItem> {
            override fun createFromSerializer(s: Serializer): AudioFollowingsUpdateItem {
                // Null strings read from the stream become empty strings, matching the non-null
                // constructor parameters.
                return AudioFollowingsUpdateItem(
                    id = s.readString().orEmpty(),
                    title = s.readString().orEmpty(),
                    subtitle = s.readString().orEmpty(),
                    description = s.readString().orEmpty(),
                    url = s.readString().orEmpty(),
                    cover = s.readStreamParcelable<Thumb>(Thumb::class.java.classLoader)
                )
            }

            override fun newArray(i: Int): Array<AudioFollowingsUpdateItem?> {
                return arrayOfNulls(i)
            }
        }

        @JvmField
        val jsonParser = JsonParser { json ->
            val id = json.optString("id")
            val title = json.optString("title")
            val subtitle = json.optString("subtitle")
            val description = json.optString("description")
            val url = json.optString("url")
            // cover stays null when the key is absent, and missing string keys become empty
            // strings through optString.
            val cover = if (json.has("cover")) Thumb.parser.parse(json.optJSONObject("cover")) else null

            return@JsonParser AudioFollowingsUpdateItem(
                id = id,
                title = title,
                subtitle = subtitle,
                description = description,
                url = url,
                cover = cover
            )
        }
    }

}
