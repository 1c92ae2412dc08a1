/*
 * Holds an optional list of user ids and an optional link, and converts them to and from a
 * Serializer stream. The Serializer constructor reads the fields in the same order that
 * serializeTo writes them, and CREATOR builds instances from a stream.
 */
package com.vk.im.engine.models.dialogs

import com.vk.core.serialize.Serializer

data class TransitionData(
        val userIds: List<Long>? = null,
        val link: String? = null
) : Serializer.StreamParcelable {

    constructor(s: Serializer) :
            this(
                    s.readLongList(),
                    s.readString()
            )

    override fun serializeTo(s: Serializer) {
        s.writeLongList(userIds)
        s.writeString(link)
    }

    companion object {
        @JvmField
        val EMPTY = TransitionData()

        @JvmField
        val CREATOR = object : Serializer.Creator<TransitionData> {
            override fun createFromSerializer(s: Serializer) = TransitionData(s)
            override fun newArray(size: Int) = arrayOfNulls<TransitionData>(size)
        }
    }
}
