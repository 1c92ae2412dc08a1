/*
 * Holds a group call's participant ids, call id, title and active flag, serialized in the order
 * ids, call id, active flag, title.
 */
package com.vk.im.engine.models.dialogs

import com.vk.core.serialize.Serializer

class GroupCallInProgress : Serializer.StreamParcelableAdapter {

    val participantIds: List<Long>
    val callId: String
    val isActive: Boolean
    val callTitle: String

    /**
     * The parameter order puts callTitle before isActive, unlike the stream order, so
     * createFromSerializer reads into locals first and then passes them in this order.
     */
    constructor(
        participantIds: List<Long>,
        callId: String,
        callTitle: String,
        isActive: Boolean
    ) {
        this.participantIds = participantIds
        this.callId = callId
        this.isActive = isActive
        this.callTitle = callTitle
    }

    override fun serializeTo(s: Serializer) {
        s.writeLongList(participantIds)
        s.writeString(callId)
        s.writeBoolean(isActive)
        s.writeString(callTitle)
    }

    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<GroupCallInProgress> {
            override fun createFromSerializer(s: Serializer): GroupCallInProgress {
                // A null id list reads as empty, while a null call id or title makes !! throw
                // NullPointerException.
                val participantIds = s.readLongList() ?: listOf()
                val callId = s.readString()!!
                val isActive = s.readBoolean()
                val callTitle = s.readString()!!
                return GroupCallInProgress(
                    participantIds,
                    callId,
                    callTitle,
                    isActive
                )
            }

            override fun newArray(size: Int): Array<GroupCallInProgress?> = arrayOfNulls(size)
        }
    }
}
