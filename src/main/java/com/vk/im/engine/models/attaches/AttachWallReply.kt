/*
 * Holds a reply to a wall post as a mutable attachment. Its fields start at defaults: zero ids,
 * the DONE sync state, UserId.DEFAULT, the UNKNOWN source type and empty strings. The no-argument
 * constructor keeps those defaults, while the Serializer constructor overwrites every field
 * through readFields. serializeTo and readFields must walk the fields in the same order, since the
 * stream carries no field names. equals and hashCode use all ten fields.
 */
package com.vk.im.engine.models.attaches

import com.vk.core.serialize.Serializer
import com.vk.dto.attaches.AttachSyncState
import com.vk.dto.attaches.AttachWithId
import com.vk.dto.common.id.UserId
import com.vk.im.engine.models.SourceType

class AttachWallReply : AttachWithId {
    override var localId = 0
    override var syncState = AttachSyncState.DONE
    override var ownerId: UserId = UserId.DEFAULT
    var replyId = 0
    var threadId = 0
    var postId = 0
    var sourceType: SourceType = SourceType.UNKNOWN
    var sourceId = 0
    var text: String = ""
    var description: String = ""

    constructor() {}
    constructor(s: Serializer) : this() {
        readFields(s)
    }

    /**
     * Omits text and description, which equals still compares.
     */
    open override fun toString(): String {
        return "AttachWallReply(localId=" + localId + ", syncState=" + syncState + ", replyId=" + replyId + ", threadId=" + threadId + ", postId=" + postId + ", ownerId=" + ownerId + ", sourceType=" + sourceType + ", sourceId=" + sourceId + ")"
    }

    open override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (javaClass != other.javaClass) return false
        other as AttachWallReply
        if (localId != other.localId) return false
        // syncState and sourceType are compared by reference rather than by equals.
        if (syncState !== other.syncState) return false
        if (replyId != other.replyId) return false
        if (threadId != other.threadId) return false
        if (postId != other.postId) return false
        if (ownerId != other.ownerId) return false
        if (sourceType !== other.sourceType) return false
        if (sourceId != other.sourceId) return false
        if (text != other.text) return false
        return if (description != other.description) false else true
    }

    open override fun hashCode(): Int {
        // Starting from localId, each step multiplies the running total by 31 and adds the next
        // field. For example, localId 2 followed by a sync state hashing to 5 gives 67 after the
        // first step.
        var result: Int = localId
        result = 31 * result + syncState.hashCode()
        result = 31 * result + replyId
        result = 31 * result + threadId
        result = 31 * result + postId
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + sourceType.hashCode()
        result = 31 * result + sourceId
        result = 31 * result + text.hashCode()
        result = 31 * result + description.hashCode()
        return result
    }

    open override fun serializeTo(s: Serializer) {
        s.writeInt(localId)
        s.writeInt(syncState.value)
        s.writeInt(replyId)
        s.writeInt(threadId)
        s.writeInt(postId)
        // ownerId goes through the parcelable path, unlike the plain ints around it.
        s.writeParcelable(ownerId)
        // sourceType is stored as its int code and restored with SourceType.fromInt.
        s.writeInt(sourceType.toInt())
        s.writeInt(sourceId)
        s.writeString(text)
        s.writeString(description)
    }

    /**
     * Overwrites every field of this instance from the stream, in the same sequence serializeTo
     * writes. Each !! throws a NullPointerException if ownerId, text or description comes back
     * null.
     */
    fun readFields(s: Serializer) {
        localId = s.readInt()
        syncState = AttachSyncState.from(s.readInt())
        replyId = s.readInt()
        threadId = s.readInt()
        postId = s.readInt()
        ownerId = s.readParcelable<UserId>(UserId::class.java.classLoader)!!
        sourceType = SourceType.fromInt(s.readInt())
        sourceId = s.readInt()
        text = s.readString()!!
        description = s.readString()!!
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<AttachWallReply> = object : Serializer.Creator<AttachWallReply> {
            override fun createFromSerializer(s: Serializer): AttachWallReply {
                return AttachWallReply(s)
            }

            override fun newArray(size: Int): Array<AttachWallReply?> {
                return arrayOfNulls(size)
            }
        }
    }
}
