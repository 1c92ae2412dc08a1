/*
 * Holds participant ids plus a separate total count and writes them as a long list, then an int.
 * CREATOR reads the same two values back by position, so the write order in serializeTo and the
 * read order in createFromSerializer must change together.
 */
package com.vk.im.engine.models.attaches

import com.vk.core.serialize.Serializer

data class CallParticipants(
    val participantsIds: List<Long>,
    val totalParticipantsCount: Int
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeLongList(participantsIds)
        s.writeInt(totalParticipantsCount)
    }

    companion object {
        /**
         * Shared instance with no ids and a zero count.
         */
        val EMPTY: CallParticipants = CallParticipants(
            participantsIds = emptyList(),
            totalParticipantsCount = 0
        )

        @JvmField
        val CREATOR: Serializer.Creator<CallParticipants>
            = object : Serializer.Creator<CallParticipants> {

            override fun createFromSerializer(s : Serializer): CallParticipants {
                // orEmpty turns a null list from readLongList into an empty one, so
                // participantsIds is never null after a read.
                return CallParticipants(
                    participantsIds = s.readLongList().orEmpty(),
                    totalParticipantsCount = s.readInt()
                )
            }

            override fun newArray(size: Int): Array<CallParticipants?>
                = arrayOfNulls(size)
        }
    }
}
