package com.vk.dto.attaches

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

/**
 * Удаленное вложение.
 * @param localId локальный идентификатор
 * @param type Тип
 * @param debug Сообщение на клиенте, что это за тип (для дебага)
 *
 */
class AttachDeleted(
        override var localId: Int,
        override var syncState: AttachSyncState,
        var ownerId: UserId,
        val type: Int,
        val debug: String) : Attach {

    /**
     * Field order here is the stream layout. The secondary constructor reads the same five values
     * in the same order, so any change must be made in both places.
     */
    override fun serializeTo(s: Serializer) {
        s.writeInt(localId)
        s.writeInt(syncState.n)
        s.writeParcelable(ownerId)
        s.writeInt(type)
        s.writeString(debug)
    }

    /**
     * Throws if the stream holds a null owner, because the result of readParcelable is asserted
     * non-null.
     */
    constructor(s: Serializer) : this(s.readInt(),
            AttachSyncState.from(s.readInt()),
            s.readParcelable(UserId::class.java.classLoader)!!,
            s.readInt(),
            s.readString())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttachDeleted) return false

        if (localId != other.localId) return false
        if (syncState != other.syncState) return false
        if (ownerId != other.ownerId) return false
        if (type != other.type) return false
        if (debug != other.debug) return false

        return true
    }

    override fun hashCode(): Int {
        var result = localId.hashCode()
        result = 31 * result + syncState.hashCode()
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + debug.hashCode()
        return result
    }

    override fun toString(): String {
        return "AttachDeleted(localId=$localId, syncState=$syncState, ownerId=$ownerId, type=$type, debug=$debug)"
    }

    companion object {
        /**
         * Exposed as a plain static JVM field so Java callers find CREATOR by name.
         */
        @field:JvmField
        val CREATOR: Serializer.Creator<AttachDeleted> =
                object : Serializer.Creator<AttachDeleted> {
                    override fun createFromSerializer(s: Serializer) = AttachDeleted(s)
                    override fun newArray(size: Int) = arrayOfNulls<AttachDeleted>(size)
                }

    }
}
