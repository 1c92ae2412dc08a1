package com.vk.dto.attaches

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

/**
 * A document attached to a message; extension is the file type ("gif", "pdf", ...). Written to the stream in the order of its constructor.
 */
data class AttachDoc(
    val extension: String? = null,
    override var localId: Int = 0,
    override var syncState: AttachSyncState = AttachSyncState.DONE,
    override var ownerId: UserId = UserId.DEFAULT
) : Attach {

    override fun serializeTo(s: Serializer) {
        s.writeString(extension)
        s.writeInt(localId)
        s.writeInt(syncState.value)
        s.writeParcelable(ownerId)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<AttachDoc> = object : Serializer.Creator<AttachDoc> {
            override fun createFromSerializer(s: Serializer) = AttachDoc(
                s.readString(),
                s.readInt(),
                AttachSyncState.from(s.readInt()),
                s.readParcelable<UserId>(UserId::class.java.classLoader)!!
            )

            override fun newArray(size: Int) = arrayOfNulls<AttachDoc>(size)
        }
    }
}
