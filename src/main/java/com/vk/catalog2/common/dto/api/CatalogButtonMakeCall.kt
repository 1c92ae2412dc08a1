/*
 * Holds a call catalog button with an enabled flag and round-trips it through the Serializer.
 * serializeTo writes type, hintId and trackCode as strings, then isEnabled as a boolean, then
 * consumeReason, and CREATOR reads the same types in the same order. equals and hashCode use all
 * five fields.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer

class CatalogButtonMakeCall(
    override val type: String,
    override val hintId: String?,
    val trackCode: String?,
    val isEnabled: Boolean,
    val consumeReason: String?
) : CatalogButton(null) {

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(trackCode)
        // The boolean sits between strings, so the reader must call readBoolean at exactly this
        // position or every later read misaligns.
        s.writeBoolean(isEnabled)
        s.writeString(consumeReason)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonMakeCall) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (trackCode != other.trackCode) return false
        if (isEnabled != other.isEnabled) return false
        if (consumeReason != other.consumeReason) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + (trackCode?.hashCode() ?: 0)
        // On the JVM a Boolean hashes to 1231 for true and 1237 for false, so enabled and disabled
        // buttons with equal strings still get different hashes.
        result = 31 * result + isEnabled.hashCode()
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonMakeCall(type=$type, hintId=$hintId, trackCode=$trackCode, isEnabled=$isEnabled, consumeReason=$consumeReason)"
    }

    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonMakeCall> {

            // type is the only non-null string, so it alone takes orEmpty; trackCode and
            // consumeReason may come back null.
            override fun createFromSerializer(s: Serializer) = CatalogButtonMakeCall(
                s.readString().orEmpty(),
                s.readString(),
                s.readString(),
                s.readBoolean(),
                s.readString()
            )
            
            override fun newArray(size: Int): Array<CatalogButtonMakeCall?> = arrayOfNulls(size)
        }
    }
}
