/*
 * Artist is a music artist record that can be built from a server JSON object or from a Serializer
 * stream, and turned back into either form. The JSON constructor, toJson and the two companion
 * creators handle JSON, while serializeTo, the Serializer constructor and CREATOR handle the
 * binary stream. The stream has no field tags, so serializeTo and the Serializer constructor must
 * keep the same field order. equals and hashCode compare every field, so two artists are equal
 * only when all ten values match.
 */
package com.vk.dto.music

import com.vk.core.serialize.Serializer
import com.vk.core.util.JsonSerializable
import com.vk.dto.common.Image
import api.request2.JsonParser
import json.JsonBuilder
import org.json.JSONObject

class Artist(
    val id: String,
    val name: String?,
    val bio: String?,
    val genres: List<Genre>?,
    val photo: Image?,
    val isAlbumCover: Boolean,
    val canFollow: Boolean,
    val isFollowed: Boolean,
    val trackCode: String,
    val canPlay: Boolean
) : Serializer.StreamParcelableAdapter(), JsonSerializable {
    /**
     * CREATOR rebuilds an artist from a stream, and JSON_CREATOR rebuilds one from a JSON object;
     * both are fields so they can be passed to generic list parsers and readers.
     */
    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<Artist> = object :
            Serializer.Creator<Artist> {
            override fun createFromSerializer(serializer: Serializer): Artist {
                return Artist(serializer)
            }

            override fun newArray(i: Int): Array<Artist?> {
                return arrayOfNulls(i)
            }
        }

        @JvmField
        val JSON_CREATOR: JsonParser<Artist> = object :
            JsonParser<Artist> {
            override fun parse(obj: JSONObject): Artist {
                return Artist(obj)
            }
        }
    }

    /**
     * org.json optString returns "" for a missing key, so id, name, bio and trackCode come out
     * empty rather than null here. Missing booleans read as false.
     */
    constructor(obj: JSONObject) : this(
        obj.optString("id"),
        obj.optString("name"),
        obj.optString("bio"),
        JsonParser.parseList(obj, "genres", Genre.JSON_CREATOR),
        Image(obj.optJSONArray("photo")),
        obj.optBoolean("is_album_cover", false),
        obj.optBoolean("can_follow"),
        obj.optBoolean("is_followed"),
        obj.optString("track_code"),
        obj.optBoolean("can_play")
    )

    /**
     * Fields are read in exactly the order serializeTo writes them, and adding or moving a field
     * means changing both methods together. A null string read for id or trackCode becomes "" to
     * fit their non-null types.
     */
    constructor(serializer: Serializer) : this(
        serializer.readString()?:"",
        serializer.readString(),
        serializer.readString(),
        serializer.readList(Genre.CREATOR),
        serializer.readParcelable<Image>(Image::class.java.classLoader) as Image?,
        serializer.readBoolean(),
        serializer.readBoolean(),
        serializer.readBoolean(),
        serializer.readString()?:"",
        serializer.readBoolean()
    )

    /**
     * The write order here is the stream format. The Serializer constructor depends on it field by
     * field, so a swapped pair of booleans would load silently into the wrong properties.
     */
    override fun serializeTo(serializer: Serializer) {
        serializer.writeString(id)
        serializer.writeString(name)
        serializer.writeString(bio)
        serializer.writeList(genres)
        serializer.writeParcelable(photo)
        serializer.writeBoolean(isAlbumCover)
        serializer.writeBoolean(canFollow)
        serializer.writeBoolean(isFollowed)
        serializer.writeString(trackCode)
        serializer.writeBoolean(canPlay)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Artist) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (bio != other.bio) return false
        if (genres != other.genres) return false
        if (photo != other.photo) return false
        if (isAlbumCover != other.isAlbumCover) return false
        if (canFollow != other.canFollow) return false
        if (isFollowed != other.isFollowed) return false
        if (trackCode != other.trackCode) return false
        if (canPlay != other.canPlay) return false

        return true
    }

    /**
     * This mixes the same fields that equals compares, using 31 as the multiplier. Null fields add
     * 0, so artists that are equal always hash the same.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (bio?.hashCode() ?: 0)
        result = 31 * result + (genres?.hashCode() ?: 0)
        result = 31 * result + (photo?.hashCode() ?: 0)
        result = 31 * result + isAlbumCover.hashCode()
        result = 31 * result + canFollow.hashCode()
        result = 31 * result + isFollowed.hashCode()
        result = 31 * result + trackCode.hashCode()
        result = 31 * result + canPlay.hashCode()
        return result
    }

    /**
     * The keys match those read by the JSON constructor, and photo goes out through toJsonArray
     * because the constructor reads it back with optJSONArray.
     */
    override fun toJson(): JSONObject {
        return JsonBuilder.build {
            put("id", id)
            put("bio", bio)
            put("genres", genres)
            putBoolean("is_album_cover", isAlbumCover)
            put("photo", photo?.toJsonArray())
            put("name", name)
            putBoolean("can_follow", canFollow)
            putBoolean("is_followed", isFollowed)
            put("track_code", trackCode)
            putBoolean("can_play", canPlay)
        }
    }

    override fun toString(): String {
        return "Artist(id=$id, name=$name, bio=$bio, genres=$genres, photos=$photo, isAlbumCover=$isAlbumCover, canFollow=$canFollow, isFollowed=$isFollowed, trackCode=$trackCode, canPlay=$canPlay)"
    }

    object Holder
}
