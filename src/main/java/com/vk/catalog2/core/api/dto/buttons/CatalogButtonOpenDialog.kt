/*
 * Represents a button that opens a dialog, with a tracking code and an enabled flag, stored
 * through a Serializer. Its five fields share the exact layout of the call button. serializeTo
 * writes no tag telling the two apart, so the CREATOR used to read decides the resulting type.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer

data class CatalogButtonOpenDialog(
    val type: String,
    val hintId: String?,
    val trackCode: String?,
    val isEnabled: Boolean,
    val consumeReason: String?
) : CatalogButton() {

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(trackCode)
        // The flag is written between trackCode and consumeReason and must be read at that same
        // position.
        s.writeBoolean(isEnabled)
        s.writeString(consumeReason)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CatalogButtonOpenDialog> =
            object : Serializer.Creator<CatalogButtonOpenDialog> {
                // A null trackCode is restored as null, so a restored button equals the one written.
                override fun createFromSerializer(s: Serializer) = CatalogButtonOpenDialog(
                    s.readString().orEmpty(),
                    s.readString(),
                    s.readString(),
                    s.readBoolean(),
                    s.readString()
                )

                // Every element starts null, so callers must fill each slot before use.
                override fun newArray(size: Int): Array<CatalogButtonOpenDialog?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
