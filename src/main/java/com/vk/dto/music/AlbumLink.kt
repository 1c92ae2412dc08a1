/*
 * Carries a reference to an album between the API's JSON, the stream Serializer and comparisons.
 * parse reads the API keys, and serializeTo writes the five fields that the Serializer constructor
 * reads back, in the same order. CREATOR rebuilds a link through that constructor. equals and
 * hashCode use all five fields, so two links to one album differ when their access keys, titles or
 * thumbs differ.
 */
package com.vk.dto.music

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import org.json.JSONObject

/**
 * Points at an album: its id, owner, access key, title and cover.
 */
class AlbumLink(
    val id: Int,
    val ownerId: UserId,
    val accessKey: String?,
    val title: String?,
    val thumb: Thumb?
) : Serializer.StreamParcelableAdapter() {

    /**
     * Reads in the order serializeTo writes.
     */
    constructor(s: Serializer) : this(
        s.readInt(),
        s.readParcelable(UserId::class.java.classLoader) ?: UserId.DEFAULT,
        s.readString(),
        s.readString(),
        s.readStreamParcelable(Thumb::class.java.classLoader)
    )

    /**
     * The order is id, owner, access key, title, thumb, and the Serializer constructor reads them
     * positionally, so any change here must be made there too.
     */
    override fun serializeTo(s: Serializer) {
        s.writeInt(id)
        s.writeParcelable(ownerId)
        s.writeString(accessKey)
        s.writeString(title)
        s.writeStreamParcelable(thumb)
    }

    /**
     * Identity is checked first as a shortcut; the other fields then count only when the other
     * object is also an AlbumLink.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlbumLink) return false
        return id == other.id && ownerId == other.ownerId && accessKey == other.accessKey &&
            title == other.title && thumb == other.thumb
    }

    /**
     * Mixes the same five fields that equals compares, with 31 as multiplier and 0 for each null
     * field, so equal links always hash alike.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + (accessKey?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (thumb?.hashCode() ?: 0)
        return result
    }

    /**
     * accessKey and thumb are left out of the text.
     */
    override fun toString(): String = "AlbumLink(id=$id, ownerId=$ownerId, title=$title)"

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<AlbumLink> {
            // Delegates to the Serializer constructor, which keeps the read order in one place.
            override fun createFromSerializer(s: Serializer): AlbumLink = AlbumLink(s)

            override fun newArray(size: Int): Array<AlbumLink?> = arrayOfNulls(size)
        }

        /**
         * Keys as the API names them. A missing id gives 0 and a missing owner UserId.DEFAULT.
         */
        fun parse(json: JSONObject): AlbumLink = AlbumLink(
            json.optInt("id"),
            UserId(json.optLong("owner_id")),
            json.optString("access_key").takeIf { it.isNotEmpty() },
            json.optString("title").takeIf { it.isNotEmpty() },
            json.optJSONObject("thumb")?.let { Thumb.parser.parse(it) }
        )
    }
}
