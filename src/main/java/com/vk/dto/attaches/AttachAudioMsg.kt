/*
 * A voice message attach. Its nullable transcription is written first with writeString and read
 * back with readString, ahead of localId, the sync state's int and the owner id.
 */
package com.vk.dto.attaches

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

/**
 * A voice message, with its text transcript once one is made. Written to the stream in the order of its constructor.
 */
data class AttachAudioMsg(
    override val transcription: String? = null,
    override var localId: Int = 0,
    override var syncState: AttachSyncState = AttachSyncState.DONE,
    override var ownerId: UserId = UserId.DEFAULT
) : AttachWithTranscription {

    override fun serializeTo(s: Serializer) {
        s.writeString(transcription)
        s.writeInt(localId)
        s.writeInt(syncState.value)
        s.writeParcelable(ownerId)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<AttachAudioMsg> = object : Serializer.Creator<AttachAudioMsg> {
            // The transcription is passed on as read and may stay null. Only the owner id is
            // asserted non-null, and a missing one throws.
            override fun createFromSerializer(s: Serializer) = AttachAudioMsg(
                s.readString(),
                s.readInt(),
                AttachSyncState.from(s.readInt()),
                s.readParcelable<UserId>(UserId::class.java.classLoader)!!
            )

            override fun newArray(size: Int) = arrayOfNulls<AttachAudioMsg>(size)
        }
    }
}
