/*
 * Stores a catalog button's type, hintId, trackCode and a three-state enabled flag, and carries
 * them through the Serializer. serializeTo and CREATOR handle the four fields in the same order.
 * The nullable Boolean is paired with writeNullableBoolean and readNullableBoolean, so null can be
 * told apart from false.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer

class CatalogButtonResetFilters(
    val type: String,
    val hintId: String?,
    val trackCode: String?,
    val enabled: Boolean?
) : CatalogButton() {

    /**
     * enabled is written with writeNullableBoolean so that createFromSerializer's
     * readNullableBoolean can bring back null as well as true or false. A plain writeBoolean here
     * would not line up with that read.
     */
    override fun serializeTo(serializer: Serializer) {
        serializer.writeString(type)
        serializer.writeString(hintId)
        serializer.writeString(trackCode)
        serializer.writeNullableBoolean(enabled)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonResetFilters) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (trackCode != other.trackCode) return false
        if (enabled != other.enabled) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: with hintId, trackCode and enabled all null, the result is
        // type.hashCode()*31*31*31. An enabled value of true or false adds 1231 or 1237 at the
        // last step instead of 0.
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + (trackCode?.hashCode() ?: 0)
        result = 31 * result + (enabled?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonResetFilters(type=$type, hintId=$hintId, trackCode=$trackCode, enabled=$enabled)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonResetFilters> {
            // Only type is coerced: a null type becomes "", while hintId, trackCode and enabled
            // keep null.
            override fun createFromSerializer(serializer: Serializer) = CatalogButtonResetFilters(
                type = serializer.readString().orEmpty(),
                hintId = serializer.readString(),
                trackCode = serializer.readString(),
                enabled = serializer.readNullableBoolean()
            )

            // Allocates an array of length i, with all entries null.
            override fun newArray(i: Int) = arrayOfNulls<CatalogButtonResetFilters>(i)
        }
    }
}
