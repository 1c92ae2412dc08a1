/*
 * Carries a button's type, hint id and consume reason, and writes them to a Serializer and reads
 * them back in one fixed order. Equality and hashing use all three fields.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer

class CatalogButtonFriendsCleanup(
    val type: String,
    val hintId: String?,
    val consumeReason: String?
) : CatalogButton() {

    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonFriendsCleanup> {
            override fun createFromSerializer(s: Serializer): CatalogButtonFriendsCleanup {
                // These reads must follow the write order in serializeTo. Only type turns null
                // into an empty string; hintId and consumeReason keep null.
                val type = s.readString().orEmpty()
                val hintId = s.readString()
                val consumeReason = s.readString()
                return CatalogButtonFriendsCleanup(type, hintId, consumeReason)
            }

            override fun newArray(size: Int): Array<CatalogButtonFriendsCleanup?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(consumeReason)
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is CatalogButtonFriendsCleanup) return false
        if (type != o.type) return false
        if (hintId != o.hintId) return false
        if (consumeReason != o.consumeReason) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // Null fields hash as 0 through Kotlin's nullable hashCode. For example, with both extras
        // null the result is type.hashCode() * 961.
        result = 31 * result + hintId.hashCode()
        result = 31 * result + consumeReason.hashCode()
        return result
    }

    override fun toString(): String {
        return "CatalogButtonFriendsCleanup(" +
            "type=$type, " +
            "hintId=$hintId, " +
            "consumeReason=$consumeReason)"
    }
}
