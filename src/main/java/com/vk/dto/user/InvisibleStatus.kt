/*
 * An online info that stores only a last-seen status, serialized as its single int id.
 */
package com.vk.dto.user

import com.vk.core.serialize.Serializer

class InvisibleStatus(private val status: InvisibleLastSeenStatus = InvisibleLastSeenStatus.NONE) : OnlineInfo() {
    fun getStatus() = status

    override fun serializeTo(s: Serializer) {
        s.writeInt(status.id)
    }

    /**
     * Rebuilds the status from the int written by serializeTo; CREATOR uses this private
     * constructor.
     */
    private constructor(serializer: Serializer) : this(status = InvisibleLastSeenStatus.fromId(serializer.readInt()))

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<InvisibleStatus> {
            override fun newArray(size: Int): Array<InvisibleStatus?> = arrayOfNulls(size)

            override fun createFromSerializer(s: Serializer) = InvisibleStatus(s)
        }
    }
}
