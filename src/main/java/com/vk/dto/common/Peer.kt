package com.vk.dto.common

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

/**
 * Who a dialog or message is with: a type and the id within that type. One packed peer id (the
 * dialog id) carries both: users keep their id, groups are negative, contacts and emails lie below
 * the groups, chats start at [CHAT_OFFSET].
 */
open class Peer(val type: Type, val id: Long) : Serializer.StreamParcelableAdapter() {

    enum class Type { USER, CONTACT, EMAIL, GROUP, CHAT, UNKNOWN }

    /** The packed peer id, the inverse of [typeOf] and [idOf]. */
    fun toDialogId(): Long = when (type) {
        Type.USER -> id
        Type.GROUP -> -id
        Type.CONTACT -> -(id + CONTACT_OFFSET)
        Type.EMAIL -> -(id + EMAIL_OFFSET)
        Type.CHAT -> id + CHAT_OFFSET
        Type.UNKNOWN -> 0L
    }

    fun toUserId(): UserId = UserId(toDialogId())

    override fun serializeTo(s: Serializer) {
        s.writeInt(type.ordinal)
        s.writeLong(id)
    }

    override fun equals(other: Any?): Boolean =
        this === other || (other is Peer && type == other.type && id == other.id)

    override fun hashCode(): Int = 31 * type.hashCode() + id.hashCode()

    override fun toString(): String = "Peer(type=$type, id=$id)"

    companion object {
        const val CHAT_OFFSET = 2_000_000_000L
        const val CONTACT_OFFSET = 1_000_000_000L
        const val EMAIL_OFFSET = 2_000_000_000L

        @JvmField
        val Unknown = Peer(Type.UNKNOWN, 0L)

        @JvmField
        val DUMMY = Unknown

        @JvmStatic
        fun empty(): Peer = Unknown

        @JvmStatic
        fun typeOf(peerId: Long): Type = when {
            peerId >= CHAT_OFFSET -> Type.CHAT
            peerId > 0L -> Type.USER
            peerId == 0L -> Type.UNKNOWN
            peerId > -CONTACT_OFFSET -> Type.GROUP
            peerId > -EMAIL_OFFSET -> Type.CONTACT
            else -> Type.EMAIL
        }

        @JvmStatic
        fun idOf(peerId: Long): Long = when (typeOf(peerId)) {
            Type.USER -> peerId
            Type.GROUP -> -peerId
            Type.CONTACT -> -peerId - CONTACT_OFFSET
            Type.EMAIL -> -peerId - EMAIL_OFFSET
            Type.CHAT -> peerId - CHAT_OFFSET
            Type.UNKNOWN -> 0L
        }

        @JvmStatic
        fun fromId(peerId: Long): Peer = if (peerId == 0L) Unknown else Peer(typeOf(peerId), idOf(peerId))

        @JvmStatic
        fun fromIdOrNull(peerId: Long): Peer? = if (peerId == 0L) null else fromId(peerId)

        @JvmField
        val CREATOR = object : Serializer.Creator<Peer> {
            override fun createFromSerializer(s: Serializer): Peer {
                val type = Type.values()[s.readInt()]
                return Peer(type, s.readLong())
            }

            override fun newArray(size: Int): Array<Peer?> = arrayOfNulls(size)
        }
    }
}
