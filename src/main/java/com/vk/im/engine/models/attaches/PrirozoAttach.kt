/*
 * Holds a pack flag and an optional background color, written as a boolean and then a nullable
 * int. CREATOR reads them back by position in that same order.
 */
package com.vk.im.engine.models.attaches

import com.vk.core.serialize.Serializer

/**
 * With both defaults it is a non-pack attach with no background color.
 */
data class PrirozoAttach(val isPrirozoPack: Boolean = false, val backgroundColor: Int? = null) :
    Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeBoolean(isPrirozoPack)
        s.writeNullableInt(backgroundColor)
    }

    companion object {

        @JvmField
        val CREATOR: Serializer.Creator<PrirozoAttach> = object : Serializer.Creator<PrirozoAttach> {
            // The constructor arguments are read in the order they were written, so reordering
            // either side breaks decoding.
            override fun createFromSerializer(s: Serializer): PrirozoAttach = PrirozoAttach(s.readBoolean(), s.readNullableInt())

            override fun newArray(size: Int): Array<PrirozoAttach?> {
                 return arrayOfNulls(size)
            }

        }
    }
}
