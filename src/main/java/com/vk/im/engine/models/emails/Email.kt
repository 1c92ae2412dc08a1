package com.vk.im.engine.models.emails

import com.vk.core.serialize.Serializer
import com.vk.dto.common.Peer
import entities.PeerEntity

data class Email(
    override val id: Long = 0L,
    val email: String = "",
    val displayName: String = "",
) : Serializer.StreamParcelableAdapter(), PeerEntity {
    override fun getPeerId(): Long = id

    override fun getPeerType(): Peer.Type = Peer.Type.EMAIL

    override fun name(): String = email

    /**
     * Fields are written as id, email, then display name. The private constructor reads them back in that order,
     * so the two must change together.
     */
    override fun serializeTo(s: Serializer) {
        s.writeLong(id)
        s.writeString(email)
        s.writeString(displayName)
    }

    /**
     * Rebuilds an Email from a stream written by writeToParcel.
     */
    private constructor(s: Serializer) : this(
        s.readLong(),
        s.readString()!!,
        s.readString()!!
    )

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<Email> =
            object : Serializer.Creator<Email> {
                override fun createFromSerializer(s: Serializer): Email {
                    return Email(s)
                }

                override fun newArray(size: Int): Array<Email?> = arrayOfNulls(size)
            }
    }
}
