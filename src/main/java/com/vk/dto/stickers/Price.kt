/*
 * Holds sticker pricing as current and old prices for buying and for gifting, each a PriceInfo
 * with an integer amount and a display string, plus two discount strings. fromJson reads flat
 * price keys and always builds all four PriceInfo objects. The Serializer path keeps nulls, so a
 * deserialized Price can have null entries that fromJson never produces. serializeTo writes the
 * four PriceInfo values and then the two discounts, and CREATOR reads them back in exactly that
 * order.
 */
package com.vk.dto.stickers

import com.vk.core.serialize.Serializer
import org.json.JSONObject

class Price(
    val priceBuy: PriceInfo?,
    val oldPriceBuy: PriceInfo?,
    val priceGift: PriceInfo?,
    val oldPriceGift: PriceInfo?,
    val priceBuyDiscount: String?,
    val priceGiftDiscount: String?
) : Serializer.StreamParcelableAdapter() {
    /**
     * priceStr is a var, and changing it changes both equality and the hash code, so an instance
     * stored in a hashed collection must not be changed.
     */
    class PriceInfo(val price: Int, var priceStr: String) : Serializer.StreamParcelableAdapter() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Because this compares javaClass instead of using an is check, an instance of a
            // subclass is never equal to a plain PriceInfo.
            if (javaClass != other?.javaClass) return false

            other as PriceInfo

            if (price != other.price) return false
            if (priceStr != other.priceStr) return false

            return true
        }

        override fun hashCode(): Int {
            var result = price
            result = 31 * result + priceStr.hashCode()
            return result
        }

        override fun serializeTo(s: Serializer) {
            s.writeInt(price)
            s.writeString(priceStr)
        }

        override fun toString(): String {
            return "PriceInfo(price=$price, priceStr=$priceStr)"
        }

        companion object {
            @JvmField
            val CREATOR = object : Serializer.Creator<PriceInfo> {
                override fun createFromSerializer(s: Serializer): PriceInfo {
                    // The string read is forced non-null, so a null priceStr in the stream throws.
                    return PriceInfo(s.readInt(), s.readString()!!)
                }

                override fun newArray(size: Int): Array<PriceInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Falls back to 0 when there is no buy price; for example, a Price restored with a null
     * priceBuy reports 0.
     */
    val priceBuyAmount: Int
        get() = priceBuy?.price ?: 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Price

        if (priceBuy != other.priceBuy) return false
        if (oldPriceBuy != other.oldPriceBuy) return false
        if (priceGift != other.priceGift) return false
        if (oldPriceGift != other.oldPriceGift) return false
        if (priceBuyDiscount != other.priceBuyDiscount) return false
        if (priceGiftDiscount != other.priceGiftDiscount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = priceBuy?.hashCode() ?: 0
        result = 31 * result + (oldPriceBuy?.hashCode() ?: 0)
        result = 31 * result + (priceGift?.hashCode() ?: 0)
        result = 31 * result + (oldPriceGift?.hashCode() ?: 0)
        result = 31 * result + (priceBuyDiscount?.hashCode() ?: 0)
        result = 31 * result + (priceGiftDiscount?.hashCode() ?: 0)
        return result
    }

    /**
     * The order must match CREATOR: the four PriceInfo values in constructor order, then the buy
     * discount, then the gift discount.
     */
    override fun serializeTo(s: Serializer) {
        s.writeParcelable(priceBuy)
        s.writeParcelable(oldPriceBuy)
        s.writeParcelable(priceGift)
        s.writeParcelable(oldPriceGift)
        s.writeString(priceBuyDiscount)
        s.writeString(priceGiftDiscount)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<Price> {
            override fun createFromSerializer(s: Serializer): Price {
                return Price(
                    s.readParcelable(PriceInfo::class.java.classLoader),
                    s.readParcelable(PriceInfo::class.java.classLoader),
                    s.readParcelable(PriceInfo::class.java.classLoader),
                    s.readParcelable(PriceInfo::class.java.classLoader),
                    s.readString(),
                    s.readString()
                )
            }

            override fun newArray(size: Int): Array<Price?> {
                return arrayOfNulls(size)
            }
        }

        fun fromJson(jsonObject: JSONObject): Price {
            // optInt gives 0 for a missing key or one that cannot be read as a number, so an
            // absent price_buy yields a PriceInfo whose amount is 0.
            val priceBuyInt = jsonObject.optInt("price_buy")
            val priceBuyStr = jsonObject.optString("price_buy_str")

            val oldPriceBuyInt = jsonObject.optInt("old_price_buy")
            val oldPriceBuyStr = jsonObject.optString("old_price_buy_str")

            val priceGiftInt = jsonObject.optInt("price_gift")
            val priceGiftStr = jsonObject.optString("price_gift_str")

            val oldPriceGiftInt = jsonObject.optInt("old_price_gift")
            val oldPriceGiftStr = jsonObject.optString("old_price_gift_str")

            // optString returns a non-null string even when the key is absent, so fromJson never
            // sets either discount to null.
            val priceBuyDiscount = jsonObject.optString("price_buy_discount")
            val priceGiftDiscount = jsonObject.optString("price_gift_discount")

            // Each PriceInfo is built even when its keys were absent, so all four are non-null in
            // a Price that comes from JSON.
            val priceBuy = PriceInfo(priceBuyInt, priceBuyStr)
            val oldPriceBuy = PriceInfo(oldPriceBuyInt, oldPriceBuyStr)
            val priceGift = PriceInfo(priceGiftInt, priceGiftStr)
            val oldPriceGift = PriceInfo(oldPriceGiftInt, oldPriceGiftStr)

            return Price(
                priceBuy,
                oldPriceBuy,
                priceGift,
                oldPriceGift,
                priceBuyDiscount,
                priceGiftDiscount
            )
        }
    }
}
