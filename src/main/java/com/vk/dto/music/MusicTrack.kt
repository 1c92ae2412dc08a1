package com.vk.dto.music

import api.request2.JsonParser
import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import org.json.JSONObject

/**
 * A track: its ids, artist and title, length in seconds, the address it plays from, its album
 * and flags.
 */
class MusicTrack(
    val id: Int,
    val ownerId: UserId,
    val artist: String?,
    val title: String?,
    val subtitle: String?,
    val duration: Int,
    val url: String?,
    val accessKey: String?,
    val album: AlbumLink?,
    val trackCode: String?,
    val isExplicit: Boolean,
    val artists: List<Artist>? = null
) : Serializer.StreamParcelableAdapter() {

    /**
     * Media id: owner and id joined by an underscore, as other media are named.
     */
    val mid: String
        get() = "${ownerId.value}_$id"

    /**
     * Keys as the API names them. Missing numbers read as 0, missing texts as null and a missing
     * flag as false.
     */
    constructor(json: JSONObject) : this(
        json.optInt("id"),
        UserId(json.optLong("owner_id")),
        json.optString("artist").takeIf { it.isNotEmpty() },
        json.optString("title").takeIf { it.isNotEmpty() },
        json.optString("subtitle").takeIf { it.isNotEmpty() },
        json.optInt("duration"),
        json.optString("url").takeIf { it.isNotEmpty() },
        json.optString("access_key").takeIf { it.isNotEmpty() },
        json.optJSONObject("album")?.let { AlbumLink.parse(it) },
        json.optString("track_code").takeIf { it.isNotEmpty() },
        json.optBoolean("is_explicit"),
        JsonParser.parseList(json, "main_artists", Artist.JSON_CREATOR)
    )

    /**
     * Reads in the order serializeTo writes.
     */
    constructor(s: Serializer) : this(
        s.readInt(),
        s.readParcelable(UserId::class.java.classLoader) ?: UserId.DEFAULT,
        s.readString(),
        s.readString(),
        s.readString(),
        s.readInt(),
        s.readString(),
        s.readString(),
        s.readStreamParcelable(AlbumLink::class.java.classLoader),
        s.readString(),
        s.readBoolean(),
        s.readList(Artist.CREATOR)
    )

    override fun serializeTo(s: Serializer) {
        s.writeInt(id)
        s.writeParcelable(ownerId)
        s.writeString(artist)
        s.writeString(title)
        s.writeString(subtitle)
        s.writeInt(duration)
        s.writeString(url)
        s.writeString(accessKey)
        s.writeStreamParcelable(album)
        s.writeString(trackCode)
        s.writeBoolean(isExplicit)
        s.writeList(artists)
    }

    /**
     * A track is the same track when owner and id match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MusicTrack) return false
        return id == other.id && ownerId == other.ownerId
    }

    override fun hashCode(): Int = 31 * id + ownerId.hashCode()

    override fun toString(): String = "MusicTrack(id=$id, ownerId=$ownerId, artist=$artist, title=$title)"

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<MusicTrack> {
            override fun createFromSerializer(s: Serializer): MusicTrack = MusicTrack(s)

            override fun newArray(size: Int): Array<MusicTrack?> = arrayOfNulls(size)
        }
    }
}
