/*
 * Holds an import-contacts catalog button as four strings and round-trips it through the
 * Serializer. serializeTo writes type, hintId, title and consumeReason in that order, and
 * CREATOR.createFromSerializer reads them back in the same order, so the two lists must change
 * together. equals and hashCode use the same four fields, so a button read back from its own
 * output equals the original.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer

class CatalogButtonImportContacts(
    override val type: String,
    override val hintId: String?,
    val title: String? = null,
    val consumeReason: String? = null
) : CatalogButton(null) {

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(title)
        s.writeString(consumeReason)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonImportContacts) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (title != other.title) return false
        if (consumeReason != other.consumeReason) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // Each step multiplies by 31 and adds the next field's hash, and a null field adds 0; this
        // matches equals, where two nulls count as equal.
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String {
        return "CatalogButtonImportContacts(type=$type, hintId=$hintId, title=$title, consumeReason=$consumeReason)"
    }

    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonImportContacts> {

            // type is non-null in the constructor, so orEmpty turns a null read into ""; title,
            // hintId and consumeReason stay nullable as read.
            override fun createFromSerializer(s: Serializer) = CatalogButtonImportContacts(
                s.readString().orEmpty(),
                s.readString(),
                s.readString(),
                s.readString()
            )

            override fun newArray(size: Int): Array<CatalogButtonImportContacts?> = arrayOfNulls(size)
        }
    }
}
