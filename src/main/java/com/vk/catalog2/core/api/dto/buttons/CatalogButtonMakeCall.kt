/*
 * Represents a call button with a tracking code and an enabled flag, saved and restored through a
 * Serializer. serializeTo emits five values and createFromSerializer consumes them in the same
 * sequence, so a round trip yields an equal data class instance.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer

data class CatalogButtonMakeCall(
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
        // The boolean is the fourth value. Reading it elsewhere would misalign it with a string
        // and corrupt both.
        s.writeBoolean(isEnabled)
        s.writeString(consumeReason)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CatalogButtonMakeCall> =
            object : Serializer.Creator<CatalogButtonMakeCall> {
                // A null trackCode is written and restored as null, so a round trip keeps it.
                override fun createFromSerializer(s: Serializer) = CatalogButtonMakeCall(
                    s.readString().orEmpty(),
                    s.readString(),
                    s.readString(),
                    s.readBoolean(),
                    s.readString()
                )

                // Gives an array of the requested size with every slot null, for callers that fill
                // it afterwards.
                override fun newArray(size: Int): Array<CatalogButtonMakeCall?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
