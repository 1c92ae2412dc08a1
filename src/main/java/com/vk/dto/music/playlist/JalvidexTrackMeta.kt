/*
 * Carries the meta of a spoken track between the API's JSON, the stream Serializer and
 * comparisons. parse fills owner, title, duration, text length and album from the required "meta"
 * object, and gives the other fifteen fields fixed values. serializeTo and the Serializer
 * constructor move all twenty fields in one shared order. equals and hashCode look only at owner,
 * id, title, duration, text length and album, so two metas that differ only in url, flags or codes
 * compare equal.
 */
package com.vk.dto.music.playlist

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import com.vk.dto.music.AlbumLink
import org.json.JSONException
import org.json.JSONObject

/**
 * Meta of a spoken track: who owns it, what it is called, how long it plays, how much text it
 * reads and which album it is filed in, with the track's other codes and flags.
 */
class JalvidexTrackMeta(
    val ownerId: UserId,
    val id: Int,
    val accessKey: String?,
    val date: Long,
    val title: String?,
    val subtitle: String?,
    val duration: Int,
    val lengthOfClearText: Int?,
    val album: AlbumLink?,
    val mediaType: Int,
    val isExplicit: Boolean,
    val url: String?,
    val artist: String?,
    val addedTime: Long,
    val isFavorite: Boolean,
    val isLicensed: Boolean,
    val isDownloaded: Boolean,
    val isRestricted: Boolean,
    val trackCode: String?,
    val streamId: String?
) : Serializer.StreamParcelableAdapter() {

    /**
     * Reads in the order serializeTo writes.
     */
    constructor(s: Serializer) : this(
        s.readParcelable(UserId::class.java.classLoader) ?: UserId.DEFAULT,
        s.readInt(),
        s.readString(),
        s.readLong(),
        s.readString(),
        s.readString(),
        s.readInt(),
        s.readNullableInt(),
        s.readStreamParcelable(AlbumLink::class.java.classLoader),
        s.readInt(),
        s.readBoolean(),
        s.readString(),
        s.readString(),
        s.readLong(),
        s.readBoolean(),
        s.readBoolean(),
        s.readBoolean(),
        s.readBoolean(),
        s.readString(),
        s.readString()
    )

    /**
     * The order starts with the owner, then the id, and the Serializer constructor reads
     * positionally in this order, so both must change together.
     */
    override fun serializeTo(s: Serializer) {
        s.writeParcelable(ownerId)
        s.writeInt(id)
        s.writeString(accessKey)
        s.writeLong(date)
        s.writeString(title)
        s.writeString(subtitle)
        s.writeInt(duration)
        // The nullable writer keeps a missing text length apart from 0. A meta parsed without
        // length_of_clear_text reads back with null, not 0.
        s.writeNullableInt(lengthOfClearText)
        // album may be null, and the stream marks that so the reader gets null back.
        s.writeStreamParcelable(album)
        // mediaType is written as a plain int, whatever value the creating code set.
        s.writeInt(mediaType)
        s.writeBoolean(isExplicit)
        s.writeString(url)
        s.writeString(artist)
        s.writeLong(addedTime)
        s.writeBoolean(isFavorite)
        s.writeBoolean(isLicensed)
        s.writeBoolean(isDownloaded)
        s.writeBoolean(isRestricted)
        s.writeString(trackCode)
        s.writeString(streamId)
    }

    /**
     * Six fields decide equality. url, flags, dates, codes and streamId are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JalvidexTrackMeta) return false
        return ownerId == other.ownerId && id == other.id && title == other.title &&
            duration == other.duration && lengthOfClearText == other.lengthOfClearText && album == other.album
    }

    /**
     * Hashes the same six fields that equals compares. A null text length adds 0, so null and 0
     * hash alike although equals tells them apart.
     */
    override fun hashCode(): Int {
        var result = ownerId.hashCode()
        result = 31 * result + id
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + duration
        result = 31 * result + (lengthOfClearText ?: 0)
        result = 31 * result + (album?.hashCode() ?: 0)
        return result
    }

    /**
     * id is not printed, though equals uses it.
     */
    override fun toString(): String =
        "JalvidexTrackMeta(ownerId=$ownerId, title=$title, duration=$duration, lengthOfClearText=$lengthOfClearText, album=$album)"

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<JalvidexTrackMeta> {
            // Delegates to the Serializer constructor, which holds the read order.
            override fun createFromSerializer(s: Serializer): JalvidexTrackMeta = JalvidexTrackMeta(s)

            override fun newArray(size: Int): Array<JalvidexTrackMeta?> = arrayOfNulls(size)
        }

        /**
         * Reads the "meta" object of a spoken article, which must be present. Only the fields that
         * TtsMapper takes from the API come from json; the others get the values TtsMapper gives
         * them.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parse(json: JSONObject): JalvidexTrackMeta {
            // getJSONObject throws JSONException when "meta" is missing or is not an object, which
            // is what the @Throws declares.
            val meta = json.getJSONObject("meta")
            // The arguments are positional, so each must stay in its constructor slot. optString
            // gives "" for a missing title, not null. A length_of_clear_text of 1200 gives 1200,
            // and its absence gives null.
            return JalvidexTrackMeta(
                UserId(meta.optLong("owner_id")), 0, null, 0L, meta.optString("title"), null,
                meta.optInt("duration"), if (meta.has("length_of_clear_text")) meta.optInt("length_of_clear_text") else null,
                meta.optJSONObject("album")?.let { AlbumLink.parse(it) }, 19, false, null, null, 0L, false,
                false, false, false, null, null
            )
        }
    }
}
