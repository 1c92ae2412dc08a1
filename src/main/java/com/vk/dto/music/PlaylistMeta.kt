/*
 * Holds one flag, whether a playlist uses the compact view, and carries it in two formats: JSON
 * through the view key, and the Serializer stream as a single boolean. CREATOR and JSON_CREATOR
 * hand each format to the matching secondary constructor.
 */
package com.vk.dto.music

import com.vk.core.serialize.Serializer
import com.vk.core.util.JsonSerializable
import api.request2.JsonParser
import json.buildJson
import org.json.JSONObject

class PlaylistMeta(val compat: Boolean = false) : Serializer.StreamParcelableAdapter(), JsonSerializable {

    /**
     * Only the exact string "compact" sets the flag, so any other view value gives false.
     */
    constructor(json: JSONObject) : this("compact" == json.getString("view"))
    constructor(s: Serializer) : this(s.readBoolean())

    override fun toJson(): JSONObject = buildJson {
        put("view", if (compat) "compact" else null)
    }

    override fun serializeTo(s: Serializer) {
        // Writes exactly one boolean, which the Serializer constructor reads back, so both sides
        // must keep the same order.
        s.writeBoolean(compat)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaylistMeta) return false
        // Equality and hashCode rest on the flag alone, so any two instances with the same flag
        // are equal.
        return compat == other.compat
    }

    override fun hashCode(): Int {
        return compat.hashCode()
    }

    override fun toString(): String = "PlaylistMeta(isCompat=$compat)"

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<PlaylistMeta> = object : Serializer.Creator<PlaylistMeta> {
            override fun createFromSerializer(serializer: Serializer): PlaylistMeta = PlaylistMeta(serializer)

            override fun newArray(size: Int): Array<PlaylistMeta?> = arrayOfNulls(size)
        }

        @JvmField
        val JSON_CREATOR: JsonParser<PlaylistMeta> = object : JsonParser<PlaylistMeta> {
            override fun parse(json: JSONObject): PlaylistMeta = PlaylistMeta(json)
        }
    }
}
