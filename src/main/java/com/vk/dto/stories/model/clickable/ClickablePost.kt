/*
 * Represents a story sticker that links to a wall post, identified by its post id and the post
 * owner's id, on top of the shared id, points and bounds. It is created from JSON by parse, which
 * requires both ids, or from a stream by CREATOR. serializeTo writes the fields in the same order
 * that the Serializer constructor reads them.
 */
package com.vk.dto.stories.model.clickable

import kotlin.ranges.LongRange
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.story.WebClickablePoint
import com.vk.superapp.api.dto.story.WebStickerType
import org.json.JSONException
import org.json.JSONObject

class ClickablePost(
    id: Int, points: List<WebClickablePoint>, bounds: LongRange?,
    @JvmField val postId: Int, @JvmField val postOwnerId: Int
) : ClickableSticker(id, points, bounds) {
    /**
     * postId is read before postOwnerId, mirroring serializeTo.
     */
    constructor(s: Serializer) : this(
        s.readInt(),
        s.readArrayList<WebClickablePoint>(WebClickablePoint::class.java.classLoader) ?: mutableListOf(),
        s.readBounds(),
        s.readInt(), s.readInt()
    )

    /** Post key in the "ownerId_postId" form. */
    @JvmField
    val postKey = "${postOwnerId}_$postId"

    @JvmField
    val stickerType = WebStickerType.POST

    override fun serializeTo(s: Serializer) {
        s.run {
            writeInt(id)
            writeList(points)
            writeBounds(bounds)
            writeInt(postId)
            writeInt(postOwnerId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<ClickablePost> = object : Serializer.Creator<ClickablePost> {
            override fun createFromSerializer(s: Serializer): ClickablePost = ClickablePost(s)

            override fun newArray(size: Int): Array<ClickablePost?> = arrayOfNulls(size)
        }

        @Throws(JSONException::class)
        fun parse(json: JSONObject): ClickablePost {
            val id: Int = parseId(json)
            val points = parsePoints(json)
            val bounds = parseBounds(json)
            // getInt throws JSONException when either key is missing, and parse does not catch it.
            val postId = json.getInt("post_id")
            val postOwnerId = json.getInt("post_owner_id")
            return ClickablePost(id, points, bounds, postId, postOwnerId)
        }
    }
}
