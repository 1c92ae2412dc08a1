/*
 * Holds a story birthday invite and round-trips it through Serializer. serializeTo writes the five
 * fields in declaration order, and the Serializer constructor, reached through CREATOR, reads them
 * back in the same order. Equality, hashing and toString cover every field.
 */
package com.vk.dto.stories.model

import com.vk.core.serialize.Serializer

class StoryBirthdayInvite(
    val label: String?,
    val buttonType: String,
    val backgroundUrl: String?,
    val backgroundMainColor: String?,
    val withAvatar: Boolean
) : Serializer.StreamParcelableAdapter() {

    companion object {
        /**
         * JvmField exposes CREATOR as a static field of the class rather than only as a companion
         * property, and createFromSerializer delegates to the Serializer constructor.
         */
        @JvmField
        val CREATOR: Serializer.Creator<StoryBirthdayInvite> = object : Serializer.Creator<StoryBirthdayInvite> {
            override fun createFromSerializer(s: Serializer): StoryBirthdayInvite {
                return StoryBirthdayInvite(s)
            }

            override fun newArray(i: Int): Array<StoryBirthdayInvite?> {
                return arrayOfNulls(i)
            }
        }
    }

    /**
     * Must stay in step with the read order in the Serializer constructor: four of the fields are
     * strings, so swapping two writes would silently swap their values on read.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(label)
        s.writeString(buttonType)
        s.writeString(backgroundUrl)
        s.writeString(backgroundMainColor)
        s.writeBoolean(withAvatar)
    }

    /**
     * buttonType is non-null, so its read is asserted with !!, and a null string at that position
     * throws instead of building an object.
     */
    constructor(s: Serializer) : this(
        s.readString(),
        s.readString()!!,
        s.readString(),
        s.readString(),
        s.readBoolean()
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryBirthdayInvite) return false

        if (label != other.label) return false
        if (buttonType != other.buttonType) return false
        if (backgroundUrl != other.backgroundUrl) return false
        if (backgroundMainColor != other.backgroundMainColor) return false
        if (withAvatar != other.withAvatar) return false

        return true
    }

    override fun hashCode(): Int {
        // Null strings hash as 0 and withAvatar adds 1 or 0. For example, with all nullable
        // strings null, buttonType "a" (hash 97) and withAvatar true, the steps give 97, 3007,
        // 93217, then 31*93217+1 = 2889728.
        var result = label?.hashCode() ?: 0
        result = 31 * result + buttonType.hashCode()
        result = 31 * result + (backgroundUrl?.hashCode() ?: 0)
        result = 31 * result + (backgroundMainColor?.hashCode() ?: 0)
        result = 31 * result + (if (withAvatar) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "StoryBirthdayInvite(label=$label, buttonType=$buttonType, backgroundUrl=$backgroundUrl, " +
                "backgroundMainColor=$backgroundMainColor, withAvatar=$withAvatar)"
    }
}
