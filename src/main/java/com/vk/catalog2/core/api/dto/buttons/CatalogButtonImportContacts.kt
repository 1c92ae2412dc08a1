/*
 * Holds a button without an owner, carrying three strings that pass through a Serializer in the
 * fixed order type, hintId, consumeReason. The read side depends on this order alone to put each
 * value back in its field.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer

data class CatalogButtonImportContacts(
    val type: String,
    val hintId: String?,
    val consumeReason: String?
) : CatalogButton() {

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(consumeReason)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CatalogButtonImportContacts> =
            object : Serializer.Creator<CatalogButtonImportContacts> {
                // Only type is made non-null on read. The other two keep a null exactly as
                // written.
                override fun createFromSerializer(s: Serializer) = CatalogButtonImportContacts(
                    s.readString().orEmpty(),
                    s.readString(),
                    s.readString()
                )

                override fun newArray(size: Int): Array<CatalogButtonImportContacts?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
