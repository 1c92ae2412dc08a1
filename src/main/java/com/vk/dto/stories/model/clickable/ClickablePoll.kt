/*
 * Wraps a poll placed on a story as a clickable sticker, keeping an ActionPoll next to the common
 * id, points and bounds. parse resolves the poll from JSON using the given profile and group maps,
 * declares that it may throw any Exception and catches nothing. The Serializer constructor and
 * serializeTo share the order id, points, bounds, poll.
 */
package com.vk.dto.stories.model.clickable

import kotlin.ranges.LongRange
import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import com.vk.dto.group.Group
import com.vk.dto.stories.model.actions.ActionPoll
import com.vk.dto.user.UserProfile
import com.vk.superapp.api.dto.story.WebClickablePoint
import com.vk.superapp.api.dto.story.WebStickerType
import org.json.JSONObject

class ClickablePoll(
    id: Int,
    points: List<WebClickablePoint>,
    bounds: LongRange?,
    @JvmField val poll: ActionPoll
) : ClickableSticker(id, points, bounds) {
    /**
     * A null poll read from the stream is replaced with ActionPoll(null), so poll is never null on
     * this path.
     */
    constructor(s: Serializer) : this(
        s.readInt(), s.readArrayList<WebClickablePoint>(
            WebClickablePoint::class.java.classLoader
        ) ?: mutableListOf(),
        s.readBounds(),
        s.readStreamParcelable<ActionPoll>(ActionPoll::class.java.classLoader) ?: ActionPoll(null)
    )

    /**
     * Fixed to POLL for every instance and not part of the stream.
     */
    @JvmField
    val stickerType = WebStickerType.POLL

    override fun serializeTo(s: Serializer) {
        s.run {
            writeInt(id)
            writeList(points)
            writeBounds(bounds)
            writeStreamParcelable(poll)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<ClickablePoll> = object : Serializer.Creator<ClickablePoll> {
            override fun createFromSerializer(s: Serializer): ClickablePoll = ClickablePoll(s)

            override fun newArray(size: Int): Array<ClickablePoll?> = arrayOfNulls(size)
        }

        /**
         * Unlike the music parsers, errors from parseId, parsePoints, parseBounds or
         * ActionPoll.fromJson reach the caller.
         */
        @Throws(Exception::class)
        fun parse(
            json: JSONObject,
            profiles: Map<UserId, UserProfile>?,
            groups: Map<UserId, Group>?
        ): ClickablePoll {
            val id: Int = parseId(json)
            val points = parsePoints(json)
            val bounds = parseBounds(json)
            // optJSONObject gives null when "poll" is absent; an empty object is passed on to
            // ActionPoll.fromJson then, which gives an ActionPoll holding null.
            val poll = ActionPoll.fromJson(json.optJSONObject("poll") ?: JSONObject(), profiles, groups)
            return ClickablePoll(id, points, bounds, poll)
        }
    }
}
