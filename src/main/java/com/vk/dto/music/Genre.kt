package com.vk.dto.music

import com.vk.core.serialize.Serializer
import com.vk.core.util.JsonSerializable
import org.json.JSONObject
import json.JsonBuilder
import api.request2.JsonParser

class Genre @JvmOverloads constructor(
    var id: Int = 0,
    var name: String? = null
) : Serializer.StreamParcelableAdapter(), JsonSerializable {

    /**
     * Missing keys give id 0 and an empty name rather than null.
     */
    constructor(json: JSONObject) : this(
        json.optInt("id"),
        json.optString("name")
    )

    constructor(s: Serializer) : this(
        s.readInt(),
        s.readString()
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || Genre::class.java != other.javaClass) return false
        return (other as? Genre)?.run {
            this@Genre.id == id && this@Genre.name == name
        } ?: false
    }

    /**
     * Hashing on id alone stays consistent with equals, since equal genres always share an id;
     * genres differing only in name share a hash.
     */
    override fun hashCode(): Int = id

    override fun toJson(): JSONObject = JsonBuilder.build {
        putInt("id", id)
        put("name", name)
    }

    /**
     * Field order must match the Serializer constructor: id, then name.
     */
    override fun serializeTo(s: Serializer) {
        s.writeInt(id)
        s.writeString(name)
    }

    override fun toString(): String = "Genre{ id=$id, name=$name }"

    companion object {
        @JvmField
        val JSON_CREATOR: JsonParser<Genre> = object : JsonParser<Genre> {
            override fun parse(json: JSONObject): Genre = Genre(json)
        }

        @JvmField
        val CREATOR: Serializer.Creator<Genre> = object : Serializer.Creator<Genre> {

            override fun createFromSerializer(serializer: Serializer): Genre = Genre(serializer)

            override fun newArray(i: Int): Array<Genre?> = arrayOfNulls(i)
        }
    }
}
