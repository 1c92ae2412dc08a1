/*
 * Describes a button that toggles following a curator, with the current follow state in
 * isFollowed, and round-trips it through a Serializer. serializeTo writes type, hintId, curatorId,
 * then the Boolean, then consumeReason, and CREATOR reads in the same sequence, so the two must
 * stay aligned. equals and hashCode use all five fields, so instances that differ only in
 * isFollowed are unequal.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer

class CatalogButtonToggleSubscriptionCurator(
    val type:      String,
    val hintId:    String?,
    val curatorId:          String,
    val isFollowed:         Boolean,
    val consumeReason:      String?
): CatalogButton() {

    companion object {
        @JvmField
        val CREATOR = object: Serializer.Creator<CatalogButtonToggleSubscriptionCurator> {
            // A null string for type or curatorId becomes empty, while hintId and consumeReason
            // stay nullable.
            override fun createFromSerializer(s: Serializer): CatalogButtonToggleSubscriptionCurator = CatalogButtonToggleSubscriptionCurator(
                type            = s.readString() ?: "",
                hintId          = s.readString(),
                curatorId       = s.readString() ?: "",
                isFollowed      = s.readBoolean(),
                consumeReason   = s.readString()
            )

            override fun newArray(s: Int): Array<CatalogButtonToggleSubscriptionCurator?> = arrayOfNulls(s)
        }
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(curatorId)
        s.writeBoolean(isFollowed)
        s.writeString(consumeReason)
    }

    /**
     * The identity check comes first; the field checks then return false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is CatalogButtonToggleSubscriptionCurator) return false
        if(type != other.type) return false
        if(hintId != other.hintId) return false
        if(curatorId != other.curatorId) return false
        if(isFollowed != other.isFollowed) return false
        if(consumeReason != other.consumeReason) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + curatorId.hashCode()
        // The Boolean adds 1 when followed and 0 otherwise, so from a running result of 2 this
        // step gives 63 or 62.
        result = 31 * result + (if (isFollowed) 1 else 0)
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "CatalogButtonToggleSubscriptionCurator(type=$type, hintId=$hintId, curatorId=$curatorId, isFollowed=$isFollowed, consumeReason=$consumeReason)"

}
