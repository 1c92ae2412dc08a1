/*
 * Wraps a MusicTrack together with the Attach fields. The track goes first in the stream as a
 * nested stream parcelable, and CREATOR reads it back in that same position, before the ints and
 * the owner id.
 */
package com.vk.dto.attaches

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import com.vk.dto.music.MusicTrack

/**
 * A music track attached to a message. Written to the stream in the order of its constructor.
 */
data class AttachAudio(
    val track: MusicTrack,
    override var localId: Int = 0,
    override var syncState: AttachSyncState = AttachSyncState.DONE,
    override var ownerId: UserId = UserId.DEFAULT
) : Attach {

    override fun serializeTo(s: Serializer) {
        s.writeStreamParcelable(track)
        s.writeInt(localId)
        s.writeInt(syncState.value)
        s.writeParcelable(ownerId)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<AttachAudio> = object : Serializer.Creator<AttachAudio> {
            // Both the track and the owner id are asserted non-null, so a stream that holds null
            // for either throws NullPointerException.
            override fun createFromSerializer(s: Serializer) = AttachAudio(
                s.readStreamParcelable<MusicTrack>(MusicTrack::class.java.classLoader)!!,
                s.readInt(),
                AttachSyncState.from(s.readInt()),
                s.readParcelable<UserId>(UserId::class.java.classLoader)!!
            )

            override fun newArray(size: Int) = arrayOfNulls<AttachAudio>(size)
        }
    }
}
