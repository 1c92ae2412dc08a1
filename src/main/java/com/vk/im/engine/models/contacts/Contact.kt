package com.vk.im.engine.models.contacts

import com.vk.core.serialize.Serializer
import com.vk.dto.common.Peer
import entities.PeerEntity

/**
 * A phone book contact as a messenger peer: its id, its name and the id of the user it belongs to, if any.
 */
data class Contact(
    override val id: Long = 0L,
    val name: String = "",
    val userId: Long? = null,
) : Serializer.StreamParcelableAdapter(), PeerEntity {
    override fun getPeerType(): Peer.Type = Peer.Type.CONTACT

    override fun name(): String = name

    override fun serializeTo(s: Serializer) {
        s.writeLong(id)
        s.writeString(name)
        s.writeNullableLong(userId)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<Contact> = object : Serializer.Creator<Contact> {
            override fun createFromSerializer(s: Serializer): Contact =
                Contact(s.readLong(), s.readString().orEmpty(), s.readNullableLong())

            override fun newArray(size: Int): Array<Contact?> = arrayOfNulls(size)
        }
    }
}
