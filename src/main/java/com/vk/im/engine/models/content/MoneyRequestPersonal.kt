/*
 * Models a one-to-one money request: sender and recipient ids, processing state, a URL, one
 * requested amount and a transfer id, with defaults that describe an empty request. The Serializer
 * constructor and serializeTo read and write these seven properties in the same order, and CREATOR
 * rebuilds instances from a stream. equals, hashCode and toString use all seven constructor
 * properties.
 */
package com.vk.im.engine.models.content

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

class MoneyRequestPersonal(
    val id: Int = 0,
    val ownerId: UserId = UserId.DEFAULT,
    val toId: UserId = UserId.DEFAULT,
    val isProcessed: Boolean = false,
    val initUrl: String = "",
    val amount: MoneyRequest.Amount = MoneyRequest.Amount(),
    val transferId: Int = 0
) : MoneyRequest {

    /**
     * A constant true for every instance; it is not serialized and takes no part in equals or
     * hashCode.
     */
    val isActive = true

    /**
     * Mirrors the write order in serializeTo: an int, two UserIds, a boolean, a string, an Amount
     * and an int. A missing UserId, string or Amount throws on the non-null assertion rather than
     * taking the constructor defaults.
     */
    constructor(s: Serializer) : this(
        id = s.readInt(),
        ownerId = s.readParcelable(UserId::class.java.classLoader)!!,
        toId = s.readParcelable(UserId::class.java.classLoader)!!,
        isProcessed = s.readBoolean(),
        initUrl = s.readString()!!,
        amount = s.readStreamParcelable(MoneyRequest.Amount::class.java.classLoader)!!,
        transferId = s.readInt()
    )

    /**
     * Changing this order, or adding a field, requires the same change in the Serializer
     * constructor; otherwise later values are read into the wrong properties.
     */
    override fun serializeTo(s: Serializer) {
        s.writeInt(id)
        s.writeParcelable(ownerId)
        s.writeParcelable(toId)
        s.writeBoolean(isProcessed)
        s.writeString(initUrl)
        s.writeStreamParcelable(amount)
        s.writeInt(transferId)
    }

    /**
     * Compares the same seven properties that hashCode mixes, so requests that are equal here
     * always share a hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MoneyRequestPersonal) return false

        if (id != other.id) return false
        if (ownerId != other.ownerId) return false
        if (toId != other.toId) return false
        if (isProcessed != other.isProcessed) return false
        if (initUrl != other.initUrl) return false
        if (amount != other.amount) return false
        if (transferId != other.transferId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + toId.hashCode()
        result = 31 * result + (if (isProcessed) 1 else 0)
        result = 31 * result + initUrl.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + transferId
        return result
    }

    override fun toString(): String {
        return "MoneyRequestPersonal(id=$id, ownerId=$ownerId, toId=$toId, isProcessed=$isProcessed, " +
            "initUrl=$initUrl, amount=$amount, transferId=$transferId)"
    }

    companion object {
        @JvmField val CREATOR = object : Serializer.Creator<MoneyRequestPersonal> {
            override fun createFromSerializer(s: Serializer) = MoneyRequestPersonal(s)
            override fun newArray(size: Int) = arrayOfNulls<MoneyRequestPersonal>(size)
        }
    }
}
