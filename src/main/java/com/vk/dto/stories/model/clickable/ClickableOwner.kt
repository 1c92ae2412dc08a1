/*
 * Holds a story sticker that points at a user or community by its UserId, alongside the common id,
 * points and bounds. parse reads it from JSON and returns null unless a non-zero "owner_id" is
 * present. CREATOR rebuilds it from a stream that serializeTo writes in the order id, points,
 * bounds, owner.
 */
package com.vk.dto.stories.model.clickable

import kotlin.ranges.LongRange
import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.story.WebClickablePoint
import com.vk.superapp.api.dto.story.WebStickerType
import org.json.JSONException
import org.json.JSONObject
import app.dto.userid.isNonZero

class ClickableOwner(
    id: Int,
    points: List<WebClickablePoint>,
    bounds: LongRange?,
    @JvmField val owner: UserId
) : ClickableSticker(id, points, bounds) {
    /**
     * The !! turns a null owner read from the stream into a NullPointerException, since owner is
     * non-nullable.
     */
    constructor(s: Serializer) : this(
        s.readInt(),
        s.readArrayList<WebClickablePoint>(WebClickablePoint::class.java.classLoader) ?: mutableListOf(),
        s.readBounds(), s.readParcelable<UserId>(UserId::class.java.classLoader)!!
    )

    @JvmField
    val stickerType = WebStickerType.OWNER

    override fun serializeTo(s: Serializer) {
        s.run {
            writeInt(id)
            writeList(points)
            writeBounds(bounds)
            writeParcelable(owner)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<ClickableOwner> = object : Serializer.Creator<ClickableOwner> {
            override fun createFromSerializer(s: Serializer): ClickableOwner = ClickableOwner(s)

            override fun newArray(size: Int): Array<ClickableOwner?> = arrayOfNulls(size)
        }

        fun parse(json: JSONObject): ClickableOwner? {
            try {
                // optLong gives 0 for an absent or non-numeric "owner_id", which the isNonZero
                // check then rejects, so the method falls through to null.
                val owner = UserId(json.optLong("owner_id"))
                if (owner.isNonZero) {
                    val id: Int = parseId(json)
                    val points = parsePoints(json)
                    val bounds = parseBounds(json)
                    return ClickableOwner(id, points, bounds, owner)
                }
            } catch (ignored: JSONException) {
            }
            return null
        }
    }
}
