/*
 * Models a question attachment that has a server id, an owner, the question text and a url, and
 * moves it through a Serializer. The Serializer constructor reads fields in the same order
 * serializeTo writes them, and CREATOR hands that constructor to the serialization code. Only id,
 * ownerId, question and url are written, so syncState always comes back as DONE after a round
 * trip.
 */
package com.vk.im.engine.models.attaches

import com.vk.core.serialize.Serializer
import com.vk.dto.attaches.AttachSyncState
import com.vk.dto.attaches.AttachWithId
import com.vk.dto.common.id.UserId

class AttachQuestion : AttachWithId {

    override val id: Long

    override var ownerId: UserId

    /** A question is never stored locally, so it has no local id. */
    override val localId: Int = 0
    override var syncState: AttachSyncState = AttachSyncState.DONE

    val question: String
    val url: String

    constructor(id: Long, ownerId: UserId, question: String, url: String) {
        this.id = id
        this.ownerId = ownerId
        this.question = question
        this.url = url
    }

    /**
     * Reads id, owner, question and url in exactly the order serializeTo writes them. A null owner
     * or string throws through the non-null assertion.
     */
    constructor(s: Serializer) : this(
        s.readLong(),
        s.readParcelable<UserId>(UserId::class.java.classLoader)!!,
        s.readString()!!,
        s.readString()!!
    )

    override fun serializeTo(s: Serializer) {
        s.writeLong(id)
        s.writeParcelable(ownerId)
        s.writeString(question)
        s.writeString(url)
    }

    /**
     * Equality covers the four serialized fields only, so syncState is ignored, and hashCode below
     * hashes the same four.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttachQuestion) return false

        if (id != other.id) return false
        if (ownerId != other.ownerId) return false
        if (question != other.question) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + question.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String {
        return "AttachQuestion(id=$id, ownerId=$ownerId, question=$question, url=$url)"
    }

    companion object {

        @JvmField
        val CREATOR: Serializer.Creator<AttachQuestion> = object : Serializer.Creator<AttachQuestion> {
            override fun createFromSerializer(s: Serializer) = AttachQuestion(s)
            override fun newArray(size: Int) = arrayOfNulls<AttachQuestion>(size)
        }
    }
}
