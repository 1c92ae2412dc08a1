/*
 * Defines the shared serializable type for money requests and its nested Amount value, which holds
 * a numeric value, display text and a currency code. Amount writes these three to a Serializer in
 * a fixed order, and its CREATOR rebuilds them in that same order.
 */
package com.vk.im.engine.models.content

import com.vk.core.serialize.Serializer

interface MoneyRequest : Serializer.StreamParcelable {

    data class Amount(
        val value: Long = 0L,
        val text: String = "",
        val currency: String = ""
    ) : Serializer.StreamParcelable {

        /**
         * Reads in exactly the order serializeTo writes: a long, then two strings. A null string
         * fails on the non-null assertion instead of falling back to the empty default.
         */
        constructor(s: Serializer) : this(
            value = s.readLong(),
            text = s.readString()!!,
            currency = s.readString()!!
        )

        override fun serializeTo(s: Serializer) {
            s.writeLong(value)
            s.writeString(text)
            s.writeString(currency)
        }

        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<Amount> = object : Serializer.Creator<Amount> {
                override fun createFromSerializer(s: Serializer) = Amount(s)
                override fun newArray(size: Int) = arrayOfNulls<Amount>(size)
            }
        }
    }
}
