package com.vk.superapp.api.dto.story

import com.vk.core.serialize.Serializer
import org.json.JSONException
import org.json.JSONObject

/**
 * A corner of a sticker's clickable area, in the coordinates of the original media.
 */
class WebClickablePoint(
    val x: Int,
    val y: Int,
) : Serializer.StreamParcelableAdapter() {

    constructor(s: Serializer) : this(s.readInt(), s.readInt())

    /** Written in the order the Serializer constructor reads: x, then y. */
    override fun serializeTo(s: Serializer) {
        s.writeInt(x)
        s.writeInt(y)
    }

    override fun equals(other: Any?): Boolean =
        this === other || (other is WebClickablePoint && x == other.x && y == other.y)

    override fun hashCode(): Int = 31 * x + y

    override fun toString(): String = "WebClickablePoint(x=$x, y=$y)"

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<WebClickablePoint> {
            override fun createFromSerializer(s: Serializer) = WebClickablePoint(s)
            override fun newArray(size: Int) = arrayOfNulls<WebClickablePoint>(size)
        }

        /** A missing x or y throws JSONException. */
        @Throws(JSONException::class)
        fun parse(json: JSONObject) = WebClickablePoint(json.getInt("x"), json.getInt("y"))
    }
}
