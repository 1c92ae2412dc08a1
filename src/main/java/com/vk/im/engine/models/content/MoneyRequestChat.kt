/*
 * Models a money request shared in a chat: who sent it, the recipient, several amounts (requested,
 * transferred, total and held), a count and a list of active peers. The Serializer constructor and
 * serializeTo mirror each other field for field, so a value written by one is restored by the
 * other. CREATOR lets the Serializer build instances from a stream. equals, hashCode and toString
 * cover all thirteen constructor properties, so two instances are equal only when every one
 * matches; the two derived flags are left out.
 */
package com.vk.im.engine.models.content

import com.vk.core.serialize.Serializer
import com.vk.dto.common.Peer
import com.vk.dto.common.id.UserId

/**
 * ownerId - от кого пришел запрос
 */
class MoneyRequestChat(
    val id: Int,
    val ownerId: UserId,
    val toId: UserId,
    val isProcessed: Boolean,
    val initUrl: String,
    val amount: MoneyRequest.Amount,
    val transferredAmount: MoneyRequest.Amount,
    val totalAmount: MoneyRequest.Amount,
    val heldAmount: MoneyRequest.Amount,
    val count: Int,
    val active: List<Peer>,
    val hasTransfersFromMySelf: Boolean,
    val receiveMethod: String
) : MoneyRequest {

    /**
     * Both flags are computed once at construction from immutable amounts, so they stay consistent
     * with them. For example, totalAmount.value 0 gives isTotalZero true, and
     * transferredAmount.value 500 gives hasTransferredAmount true, while 0 or a negative value
     * gives false.
     */
    val isTotalZero = totalAmount.value == 0L
    val hasTransferredAmount = transferredAmount.value > 0

    /**
     * Reads fields in the same order serializeTo writes them. Each non-null assertion throws if a
     * stored value comes back null. The exception is receiveMethod, which falls back to "both"
     * when its string is null.
     */
    constructor(s: Serializer) : this(
        id = s.readInt(),
        ownerId = s.readParcelable(UserId::class.java.classLoader)!!,
        toId = s.readParcelable(UserId::class.java.classLoader)!!,
        isProcessed = s.readBoolean(),
        initUrl = s.readString()!!,
        amount = s.readStreamParcelable(MoneyRequest.Amount::class.java.classLoader)!!,
        transferredAmount = s.readStreamParcelable(MoneyRequest.Amount::class.java.classLoader)!!,
        totalAmount = s.readStreamParcelable(MoneyRequest.Amount::class.java.classLoader)!!,
        heldAmount = s.readStreamParcelable(MoneyRequest.Amount::class.java.classLoader)!!,
        count = s.readInt(),
        active = s.readList(Peer::class.java.classLoader)!!,
        hasTransfersFromMySelf = s.readBoolean(),
        receiveMethod = s.readString() ?: "both"
    )

    /**
     * The order of these writes is the stream format. Adding or moving a field needs the identical
     * change in the Serializer constructor, or every later field is read into the wrong property.
     */
    override fun serializeTo(s: Serializer) {
        s.writeInt(id)
        s.writeParcelable(ownerId)
        s.writeParcelable(toId)
        s.writeBoolean(isProcessed)
        s.writeString(initUrl)
        s.writeStreamParcelable(amount)
        s.writeStreamParcelable(transferredAmount)
        s.writeStreamParcelable(totalAmount)
        s.writeStreamParcelable(heldAmount)
        s.writeInt(count)
        s.writeList(active)
        s.writeBoolean(hasTransfersFromMySelf)
        s.writeString(receiveMethod)
    }

    /**
     * Compares every constructor property. Because active is compared with List equality, the same
     * peers in a different order make the requests unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MoneyRequestChat) return false

        if (id != other.id) return false
        if (ownerId != other.ownerId) return false
        if (toId != other.toId) return false
        if (isProcessed != other.isProcessed) return false
        if (initUrl != other.initUrl) return false
        if (amount != other.amount) return false
        if (transferredAmount != other.transferredAmount) return false
        if (totalAmount != other.totalAmount) return false
        if (heldAmount != other.heldAmount) return false
        if (count != other.count) return false
        if (active != other.active) return false
        if (hasTransfersFromMySelf != other.hasTransfersFromMySelf) return false
        if (receiveMethod != other.receiveMethod) return false

        return true
    }

    /**
     * Mixes the same properties that equals checks, multiplying by 31 at each step and counting
     * booleans as 1 or 0. This way, equal instances always produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + toId.hashCode()
        result = 31 * result + (if (isProcessed) 1 else 0)
        result = 31 * result + initUrl.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + transferredAmount.hashCode()
        result = 31 * result + totalAmount.hashCode()
        result = 31 * result + heldAmount.hashCode()
        result = 31 * result + count
        result = 31 * result + active.hashCode()
        result = 31 * result + (if (hasTransfersFromMySelf) 1 else 0)
        result = 31 * result + receiveMethod.hashCode()
        return result
    }

    override fun toString(): String {
        return "MoneyRequestChat(id=$id, ownerId=$ownerId, toId=$toId, isProcessed=$isProcessed, " +
            "initUrl=$initUrl, amount=$amount, transferredAmount=$transferredAmount, " +
            "totalAmount=$totalAmount, heldAmount=$heldAmount, count=$count, " +
            "active=$active, hasTransfersFromMySelf=$hasTransfersFromMySelf, receiveMethod=$receiveMethod)"
    }

    companion object {
        /**
         * The Serializer uses this to recreate instances from a stream, and newArray returns a
         * null-filled array of the requested size.
         */
        @JvmField val CREATOR = object : Serializer.Creator<MoneyRequestChat> {
            override fun createFromSerializer(s: Serializer) = MoneyRequestChat(s)
            override fun newArray(size: Int) = arrayOfNulls<MoneyRequestChat>(size)
        }
    }
}
