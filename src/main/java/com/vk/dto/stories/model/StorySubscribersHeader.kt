/*
 * Carries an optional title and a list of owners for a story subscribers header, and round-trips
 * them through Serializer. serializeTo writes the title and then the list, and CREATOR reads them
 * back in that order.
 */
package com.vk.dto.stories.model

import com.vk.core.serialize.Serializer
import com.vk.dto.newsfeed.Owner

class StorySubscribersHeader(
    val title: String?,
    val subscribes: List<Owner>,
) : Serializer.StreamParcelableAdapter() {

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<StorySubscribersHeader> = object : Serializer.Creator<StorySubscribersHeader> {
            override fun createFromSerializer(s: Serializer): StorySubscribersHeader {
                return StorySubscribersHeader(
                    title = s.readString(),
                    subscribes = s.readStreamParcelableList(Owner.CREATOR) ?: emptyList()
                )
            }

            override fun newArray(i: Int): Array<StorySubscribersHeader?> {
                return arrayOfNulls(i)
            }
        }
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(title)
        s.writeStreamParcelableList(subscribes)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StorySubscribersHeader) return false

        if (title != other.title) return false
        // List equality compares elements pairwise in order, so it depends on Owner's own equals.
        if (subscribes != other.subscribes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + subscribes.hashCode()
        return result
    }

    override fun toString(): String {
        return "StorySubscribersHeader(title=$title, subscribes=$subscribes)"
    }

}
