/*
 * Converts product info into a price item by parsing and formatting the current and old price
 * strings. The parsed values pick the badge: NEW when they are equal, a discount percent
 * otherwise, or no badge.
 */
package price

import badge.BadgeStyles
import one.video.ad.ux.NewBadgeStyle
import one.video.ad.ux.PriceItem
import product.ProductInfo

object PriceBuilder {

    fun discountBadge(price: Long?, fakePrice: Long?): PriceItem.Badge? {
        if (price == null || fakePrice == null) {
            return null
        } else if (price == fakePrice) {
            return PriceItem.Badge("NEW", NewBadgeStyle)
        }
        // Percent off the old price, truncated by toInt. For example, 75 against 100 gives 25 and
        // "-25%". A price above the old one gives a negative percent and no badge.
        val discount = (1 - price.toFloat() / fakePrice) * 100
        return if (discount.toInt() in 5..95) PriceItem.Badge("-${discount.toInt()}%", BadgeStyles.DISCOUNT) else null
    }

    fun ProductInfo.toPriceItem(): PriceItem {
        val priceVal = PriceFormatter.priceOf(price)
        val fakePriceVal = PriceFormatter.priceOf(oldPrice)

        return PriceItem(
            id,
            subtitle,
            title,
            priceVal?.price,
            discountBadge(priceVal?.value, fakePriceVal?.value),
            imageUrl
        )
    }
}
