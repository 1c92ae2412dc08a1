/*
 * Models a story reply sticker: a tappable area with optional time bounds, plus the owner and
 * story it points to. Instances come from JSON through fromJson or from a Serializer stream
 * through CREATOR and the secondary constructor, which must read fields in exactly the order
 * serializeTo writes them.
 */
package com.vk.dto.stories.model.clickable

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.story.WebClickablePoint
import com.vk.superapp.api.dto.story.WebStickerType
import org.json.JSONException
import org.json.JSONObject
import app.dto.userid.isNonZero

class ClickableReply(
    id: Int,
    points: List<WebClickablePoint>,
    bounds: LongRange?,
    val ownerId: UserId,
    val storyId: Int
) : ClickableSticker(id, points, bounds) {
    init {
        val type: WebStickerType = WebStickerType.REPLY
    }

    /**
     * Reads the fields in this order: id, points, bounds, owner and story id. A null point list
     * becomes an empty list, and a null owner throws.
     */
    constructor(s: Serializer) : this(
        s.readInt(),
        s.readArrayList(WebClickablePoint::class.java.classLoader!!) ?: ArrayList(),
        s.readBounds(),
        s.readParcelable<UserId>(UserId::class.java.classLoader)!!,
        s.readInt()
    )

    override fun serializeTo(s: Serializer) {
        s.writeInt(id)
        s.writeList(points)
        s.writeBounds(bounds)
        s.writeParcelable(ownerId)
        s.writeInt(storyId)
    }

    companion object {

        @JvmField
        val CREATOR: Serializer.Creator<ClickableReply> = object : Serializer.Creator<ClickableReply> {
            override fun createFromSerializer(s: Serializer): ClickableReply {
                return ClickableReply(s)
            }

            override fun newArray(size: Int): Array<ClickableReply?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns null unless owner_id and story_id are both present and non-zero, because optLong
         * and optInt give 0 when a key is absent. A missing id or any other JSONException also
         * yields null instead of propagating.
         */
        fun fromJson(json: JSONObject): ClickableReply? {
            return try {
                val ownerId = UserId(json.optLong("owner_id"))
                val storyId = json.optInt("story_id")
                if (ownerId.isNonZero && storyId != 0) {
                    val id = parseId(json)
                    val area = parsePoints(json)
                    val timeRange = parseBounds(json)
                    ClickableReply(id, area, timeRange, ownerId, storyId)
                } else null
            } catch (e: JSONException) {
                null
            }
        }
    }
}
