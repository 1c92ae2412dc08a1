/*
 * Describes a story sticker that opens a clip, identified by an owner UserId and a clip id, on top
 * of the base clickable points and bounds. serializeTo and the Serializer constructor share one
 * field order. fromJson returns null instead of a sticker when the clip cannot be identified.
 */
package com.vk.dto.stories.model.clickable

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.story.WebClickablePoint
import com.vk.superapp.api.dto.story.WebStickerType
import app.dto.userid.isNonZero
import org.json.JSONException
import org.json.JSONObject
import kotlin.ranges.LongRange

class ClickableClip(
    id: Int,
    points: List<WebClickablePoint>,
    bounds: LongRange?,
    val ownerId: UserId,
    val clipId: Int
) : ClickableSticker(id, points, bounds) {

    /**
     * The !! makes reading fail with a NullPointerException if the stream holds a null owner.
     * serializeTo always writes the non-null ownerId, so a stream it produced has one.
     */
    constructor(serializer: Serializer) : this(
        serializer.readInt(),
        serializer.readArrayList(WebClickablePoint::class.java.classLoader) ?: ArrayList(),
        serializer.readBounds(),
        serializer.readParcelable(UserId::class.java.classLoader)!!,
        serializer.readInt()
    )

    val stickerType: WebStickerType get() = WebStickerType.CLIP

    override fun serializeTo(serializer: Serializer) {
        serializer.writeInt(id)
        serializer.writeList(points)
        serializer.writeBounds(bounds)
        serializer.writeParcelable(ownerId)
        serializer.writeInt(clipId)
    }

    companion object {
        @JvmField val CREATOR = object : Serializer.Creator<ClickableClip> {
            override fun newArray(size: Int): Array<ClickableClip?> = arrayOfNulls(size)
            override fun createFromSerializer(serializer: Serializer): ClickableClip = ClickableClip(serializer)
        }

        fun fromJson(json: JSONObject): ClickableClip? = try {
            val ownerId = UserId(json.optLong("owner_id"))
            val clipId = json.optInt("clip_id")
            // A clip_id of 0, which is also what optInt yields when the key is missing, gives null
            // even when the owner check passes.
            if (ownerId.isNonZero && clipId != 0) {
                ClickableClip(parseId(json), parsePoints(json), parseBounds(json), ownerId, clipId)
            } else {
                null
            }
        } catch (e: JSONException) {
            null
        }
    }
}
