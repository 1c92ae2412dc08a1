package com.vk.dto.stories.model.clickable

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import com.vk.dto.group.Group
import com.vk.dto.user.UserProfile
import com.vk.superapp.api.dto.story.WebClickablePoint
import com.vk.superapp.api.dto.story.WebStickerType
import kotlin.ranges.LongRange

/**
 * A mention sticker: the mentioned user or community, the name shown for it and its style, with
 * the profile or community when the response carried one.
 */
class ClickableMention(
    id: Int,
    points: List<WebClickablePoint>,
    bounds: LongRange?,
    @JvmField val userId: UserId,
    @JvmField val username: String,
    @JvmField val mentionStyleValue: String?,
    @JvmField val userProfile: UserProfile?,
    @JvmField val group: Group?
) : ClickableSticker(id, points, bounds) {

    /** Reads in the order serializeTo writes. A missing user id throws. */
    constructor(s: Serializer) : this(
        s.readInt(),
        s.readArrayList<WebClickablePoint>(WebClickablePoint::class.java.classLoader) ?: mutableListOf(),
        s.readBounds(),
        s.readParcelable<UserId>(UserId::class.java.classLoader)!!,
        s.readString().orEmpty(),
        s.readString(),
        s.readStreamParcelable<UserProfile>(UserProfile::class.java.classLoader),
        s.readStreamParcelable<Group>(Group::class.java.classLoader)
    )

    @JvmField
    val stickerType = WebStickerType.MENTION

    override fun serializeTo(s: Serializer) {
        s.run {
            writeInt(id)
            writeList(points)
            writeBounds(bounds)
            writeParcelable(userId)
            writeString(username)
            writeString(mentionStyleValue)
            writeStreamParcelable(userProfile)
            writeStreamParcelable(group)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<ClickableMention> = object : Serializer.Creator<ClickableMention> {
            override fun createFromSerializer(s: Serializer): ClickableMention = ClickableMention(s)

            override fun newArray(size: Int): Array<ClickableMention?> = arrayOfNulls(size)
        }

        /**
         * A mention is written as [id123|name] for a user and [club123|name] (or public, event)
         * for a community, whose id becomes negative. Anything else gives null.
         */
        private val MENTION = Regex("^\\[(id|club|public|event)(\\d+)\\|(.+)]$")

        fun parse(mention: String): Pair<UserId, String>? {
            val match = MENTION.find(mention) ?: return null
            val (kind, number, name) = match.destructured
            val id = number.toLongOrNull() ?: return null
            return UserId(if (kind == "id") id else -id) to name
        }
    }
}
