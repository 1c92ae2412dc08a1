package com.vk.dto.music

import com.vk.core.serialize.Serializer
import com.vk.core.util.JsonSerializable
import com.vk.dto.common.id.UserId
import org.json.JSONObject
import json.JsonBuilder

@JvmDefaultWithoutCompatibility
data class PlaylistLink(
    val id: Int,
    val ownerId: UserId,
    val accessKey: String?
) : Serializer.StreamParcelableAdapter(), JsonSerializable {

    /**
     * Missing keys give id 0 and owner id 0; access_key becomes an empty string, not null.
     */
    constructor(json: JSONObject) : this(
        json.optInt("playlist_id"),
        UserId(json.optLong("owner_id")),
        json.optString("access_key")
    )

    /**
     * The !! throws if the stream yields no UserId; serializeTo writes ownerId, which is non-null.
     */
    constructor(s: Serializer) : this(
        s.readInt(),
        s.readParcelable<UserId>(UserId::class.java.classLoader)!!,
        s.readString()
    )

    /**
     * Keys match those the JSON constructor reads, so this output parses back.
     */
    override fun toJson(): JSONObject = JsonBuilder.build {
        putInt("playlist_id", id)
        putLong("owner_id", ownerId.value)
        put("access_key", accessKey)
    }

    override fun serializeTo(s: Serializer) {
        s.writeInt(id)
        s.writeParcelable(ownerId)
        s.writeString(accessKey)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<PlaylistLink> = object : Serializer.Creator<PlaylistLink> {

            override fun createFromSerializer(serializer: Serializer): PlaylistLink = PlaylistLink(serializer)

            override fun newArray(i: Int): Array<PlaylistLink?> = arrayOfNulls(i)
        }
    }
}
