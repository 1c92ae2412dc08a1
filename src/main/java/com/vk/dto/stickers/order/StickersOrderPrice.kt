/*
 * Holds an order's current price plus an optional regular price and an optional discount, with
 * value equality and Serializer support. equals and hashCode compare all three fields, so prices
 * with the same numbers behave as equal keys and list elements. serializeTo writes three ints, and
 * CREATOR reads the last two with readIntOrNull.
 */
package com.vk.dto.stickers.order

import com.vk.core.serialize.Serializer

class StickersOrderPrice(val current: Int, val regular: Int?, val discount: Int?) :
    Serializer.StreamParcelableAdapter() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StickersOrderPrice) return false

        if (current != other.current) return false
        if (regular != other.regular) return false
        if (discount != other.discount) return false

        return true
    }

    override fun hashCode(): Int {
        // Null regular or discount adds 0. For example, current=100 with both others null gives
        // (100*31+0)*31+0 = 96100.
        var result = current.hashCode()
        result = 31 * result + (regular?.hashCode() ?: 0)
        result = 31 * result + (discount?.hashCode() ?: 0)
        return result
    }

    override fun serializeTo(s: Serializer) {
        s.writeInt(current)
        // A missing price is written as -1
        s.writeInt(regular ?: -1)
        s.writeInt(discount ?: -1)
    }

    override fun toString(): String {
        return "StickersOrderPrice(current=$current, regular=$regular, discount=$discount)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<StickersOrderPrice> = object : Serializer.Creator<StickersOrderPrice> {
            override fun createFromSerializer(s: Serializer): StickersOrderPrice {
                // Reads in serializeTo's order: current, then regular, then discount.
                return StickersOrderPrice(
                    s.readInt(),
                    s.readIntOrNull(),
                    s.readIntOrNull()
                )
            }

            override fun newArray(i: Int): Array<StickersOrderPrice?> {
                return arrayOfNulls<StickersOrderPrice>(i)
            }
        }
    }
}
