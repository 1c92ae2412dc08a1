/*
 * Holds a sticker order and moves it through Serializer. The order is made of items, a price, a
 * price text, stock products, recipients and an optional error. serializeTo writes these six
 * fields in a fixed order, and CREATOR reads them back in that same order, so the two must always
 * change together.
 */
package com.vk.dto.stickers.order

import com.vk.core.serialize.Serializer
import com.vk.dto.stickers.StickerStockItem

class StickersOrder(val items: List<StickersOrderItem>, val price: StickersOrderPrice, val priceInfo: String, val products: List<StickerStockItem>, val recipients: List<StickersOrderRecipient>, val error: String?) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeTypedList(items)
        s.writeStreamParcelable(price)
        s.writeNonNullString(priceInfo)
        s.writeTypedList(products)
        s.writeTypedList(recipients)
        // error is the only nullable field; it uses writeString, where priceInfo uses
        // writeNonNullString, matching its String? parameter and the readString call in CREATOR.
        s.writeString(error)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<StickersOrder> = object : Serializer.Creator<StickersOrder> {
            override fun createFromSerializer(s: Serializer): StickersOrder {
                // The arguments are read positionally, in the order serializeTo writes them; the
                // !! on the price read throws NullPointerException if that read yields null.
                return StickersOrder(
                    s.readTypedList(StickersOrderItem.CREATOR),
                    s.readStreamParcelable<StickersOrderPrice>(StickersOrderPrice::class.java.classLoader)!!,
                    s.readNonNullString(),
                    s.readTypedList(StickerStockItem.CREATOR),
                    s.readTypedList(StickersOrderRecipient.CREATOR),
                    s.readString()
                )
            }

            override fun newArray(i: Int): Array<StickersOrder?> {
                return kotlin.arrayOfNulls<StickersOrder>(i)
            }
        }
    }
}
