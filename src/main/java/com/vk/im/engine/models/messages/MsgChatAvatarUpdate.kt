/*
 * Defines a Msg subtype that adds an avatar ImageList to the base message fields. writeExtra
 * writes the avatar after Msg's extra data, and readExtra reads it back at that same position, so
 * the two must change together. equals and hashCode combine Msg's result with the avatar.
 */
package com.vk.im.engine.models.messages

import com.vk.core.serialize.Serializer
import com.vk.dto.common.im.ImageList

class MsgChatAvatarUpdate : Msg {

    var avatar: ImageList = ImageList()

    constructor() : super()

    constructor(s: Serializer) : super() {
        readFields(s)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MsgChatAvatarUpdate) return false

        if (!super.equals(other)) return false
        return avatar == other.avatar
    }

    override fun readExtra(s: Serializer) {
        super.readExtra(s)
        // If the stream yields null here, the !! throws instead of leaving the avatar unset.
        avatar = s.readParcelable<ImageList>(ImageList::class.java.classLoader)!!
    }

    override fun hashCode(): Int {
        // For example, with a Msg hash of 7 and an avatar hash of 2, the result is 7 * 31 + 2 =
        // 219.
        return super.hashCode() * 31 + avatar.hashCode()
    }

    override fun writeExtra(s: Serializer) {
        super.writeExtra(s)
        s.writeParcelable(avatar)
    }

    override fun toString(): String {
        return "MsgChatAvatarUpdate(avatar=$avatar)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<MsgChatAvatarUpdate> {
            override fun createFromSerializer(s: Serializer) = MsgChatAvatarUpdate(s)
            override fun newArray(size: Int) = arrayOfNulls<MsgChatAvatarUpdate>(size)
        }
    }
}
