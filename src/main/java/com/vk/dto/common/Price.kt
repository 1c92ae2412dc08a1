package com.vk.dto.common

import com.vk.core.serialize.Serializer
import com.vk.core.serialize.requireField
import org.json.JSONObject

/**
 * A price: the amount and the amount before the discount in the currency's smallest units, the
 * currency, the texts to show and the discount rate.
 */
class Price(
    val amount: Long,
    val priceWithoutDiscount: Long,
    val currency: Currency,
    val text: String,
    val old: String?,
    val discountRate: Int
) : Serializer.StreamParcelableAdapter() {

    /**
     * Read order in createFromSerializer must mirror this sequence.
     */
    override fun serializeTo(s: Serializer) {
        s.writeLong(amount)
        s.writeLong(priceWithoutDiscount)
        s.writeStreamParcelable(currency)
        s.writeString(text)
        s.writeString(old)
        s.writeInt(discountRate)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<Price> = object : Serializer.Creator<Price> {
            override fun createFromSerializer(s: Serializer): Price = Price(
                s.readLong(),
                s.readLong(),
                requireField("currency", s.readStreamParcelable<Currency>(Currency::class.java.classLoader)),
                s.readString().orEmpty(),
                s.readString(),
                s.readInt()
            )

            override fun newArray(size: Int): Array<Price?> = arrayOfNulls(size)
        }

        /**
         * From a price object of the API: amount and old_amount in the currency's smallest units,
         * the currency, text and old_amount_text, discount_rate. Missing keys read as 0 or empty.
         */
        @JvmStatic
        fun parse(json: JSONObject?): Price {
            val o = json ?: JSONObject()
            return Price(
                o.optLong("amount"),
                o.optLong("old_amount"),
                Currency.fromJson(o.optJSONObject("currency") ?: JSONObject()),
                o.optString("text"),
                o.optString("old_amount_text").takeIf { it.isNotEmpty() },
                o.optInt("discount_rate"),
            )
        }
    }
}
