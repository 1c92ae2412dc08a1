package com.vk.dto.messages

import com.vk.core.serialize.Serializer
import com.vk.core.util.JsonSerializable
import org.json.JSONObject

/**
 * A formatting span given by offset and length, with a type and a url that may be null.
 */
class MsgTextFormatItem(
        val offset: Int,
        val length: Int,
        val type: String,
        val url: String?
) : Serializer.StreamParcelableAdapter(), JsonSerializable {

    /**
     * type is read with readString and url with readNullableString, mirroring serializeTo.
     * Changing the order or the method for either breaks the stream.
     */
    constructor(s: Serializer) : this(s.readInt(), s.readInt(), s.readString(), s.readNullableString())

    override fun serializeTo(s: Serializer) {
        s.writeInt(offset)
        s.writeInt(length)
        s.writeString(type)
        s.writeNullableString(url)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MsgTextFormatItem) return false

        if (offset != other.offset) return false
        if (length != other.length) return false
        if (type != other.type) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        var result = offset.hashCode()
        result = 31 * result + length.hashCode()
        result = 31 * result + type.hashCode()
        // A null url hashes to 0, which agrees with equals treating two null urls as equal.
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MsgTextFormatItem(offset=$offset, length=$length, type=$type, url=$url)"
    }

    override fun toJsonObject(): JSONObject = JSONObject().apply {
        put("offset", offset)
        put("length", length)
        put("type", type)
        // With org.json, putting a null url removes the "url" key, so it is absent from the output
        // rather than null.
        put("url", url)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<MsgTextFormatItem> {
            override fun createFromSerializer(s: Serializer) = MsgTextFormatItem(s)
            override fun newArray(size: Int): Array<MsgTextFormatItem?> = arrayOfNulls(size)
        }
    }
}
