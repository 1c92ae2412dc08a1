/*
 * Holds a sticker pack's current price along with an optional regular price and discount, and
 * moves them through JSON and a Serializer stream. The Serializer constructor reads current,
 * regular and discount in the same order that serializeTo writes them.
 */
package com.vk.stickers.model

import com.vk.core.serialize.Serializer
import org.json.JSONObject

class StickerPackPrice(val current: Int, val regular: Int?, val discount: Int?) :
    Serializer.StreamParcelableAdapter() {

    constructor(s: Serializer) : this(s.readInt(), s.readNullableInt(), s.readNullableInt())

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is StickerPackPrice) {
            return false
        }
        if (current != other.current) {
            return false
        }
        if (regular != other.regular) {
            return false
        }
        return if (discount != other.discount) {
            false
        } else true
    }

    override fun serializeTo(s: Serializer) {
        s.writeInt(current)
        s.writeNullableInt(regular)
        s.writeNullableInt(discount)
    }

    /**
     * Example: current 100, regular 150 and discount null give 31*100+150 = 3250, then 31*3250+0 =
     * 100750, since a null field adds 0.
     */
    override fun hashCode(): Int {
        var result = current
        result = 31 * result + (regular?.hashCode() ?: 0)
        result = 31 * result + (discount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StickerPackPrice(current=" + current + ", regular=" + regular + ", discount=" + discount + ")"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<StickerPackPrice> = object : Serializer.Creator<StickerPackPrice> {
            override fun createFromSerializer(s: Serializer): StickerPackPrice {
                return StickerPackPrice(s)
            }

            override fun newArray(size: Int): Array<StickerPackPrice?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * getInt throws JSONException when current is missing or not a number, while optInt gives
         * 0 for a missing regular or discount.
         */
        fun fromJson(jsonObject: JSONObject): StickerPackPrice {
            return StickerPackPrice(
                jsonObject.getInt("current"),
                jsonObject.optInt("regular"),
                jsonObject.optInt("discount")
            )
        }
    }
}
