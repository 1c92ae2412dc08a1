/*
 * Converts market DTOs from the generated API layer into the app's common models. convertGood maps
 * one item and calls the other converters for its price, delivery info, images, badges, reject
 * info and rating; those converters in turn call convertCurrency and convertRejectButtons. The
 * functions keep no state and are exposed to Java as static methods. Optional DTO fields either
 * stay null or fall back to a fixed default such as 0 or false.
 */
package app.market

import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.api.generated.base.dto.BaseLinkButtonActionDto
import com.vk.api.generated.market.dto.MarketBadgeDto
import com.vk.api.generated.market.dto.MarketCurrencyDto
import com.vk.api.generated.market.dto.MarketDeliveryInfoDto
import com.vk.api.generated.market.dto.MarketItemRejectInfoDto
import com.vk.api.generated.market.dto.MarketMarketItemDto
import com.vk.api.generated.market.dto.MarketMarketItemRatingDto
import com.vk.api.generated.market.dto.MarketPriceDto
import com.vk.dto.common.Currency
import com.vk.dto.common.DeliveryInfo
import com.vk.dto.common.Good
import com.vk.dto.common.Image
import com.vk.dto.common.ImageSize
import com.vk.dto.common.MarketItemRating
import com.vk.dto.common.MarketRejectInfo
import com.vk.dto.common.MarketRejectInfoButtons
import com.vk.dto.common.MarketRejectInfoButtonsType
import com.vk.dto.common.Price
import com.vk.dto.market.GoodBadge

object MarketMapper {

    @JvmStatic
    fun convertCurrency(dto: MarketCurrencyDto): Currency {
        return Currency(dto.id, dto.name, dto.title)
    }

    @JvmStatic
    fun convertDeliveryInfo(dto: MarketDeliveryInfoDto): DeliveryInfo {
        return DeliveryInfo(dto.text)
    }

    /**
     * Fills Good's builder field by field. A nullable boolean becomes true only when the DTO holds
     * true. A nullable number falls back to 0. A nested object is converted only when it is
     * present, so a missing delivery info, thumb list, badge list or reject info leaves that field
     * null. The status text is always the fixed string base.
     */
    @JvmStatic
    fun convertGood(dto: MarketMarketItemDto): Good {
        return Good.builder()
            .setPrice(convertPrice(dto.price))
            .setDateMillis(dto.id)
            .setOwnerId(dto.ownerId)
            .setCount(dto.availability.value)
            .setGroupId(dto.category.id)
            .setHeader(dto.category.name)
            .setDescription(dto.description)
            .setTitleText(dto.title)
            .setMaxCount(dto.date ?: 0)
            .setSku(dto.descriptionUrl)
            .setBrand(dto.externalId)
            .setFavorite(dto.isFavorite == true)
            .setAvailable(dto.isPriceListService == true)
            .setStock(dto.serviceDuration?.value ?: 0)
            .setSubtitle(dto.serviceDuration?.unit)
            .setSize(dto.variantsGroupingId)
            .setQuantity(dto.cartQuantity ?: 0)
            .setDelivery(dto.deliveryInfo?.let { convertDeliveryInfo(it) })
            .setLink(dto.sku)
            .setImage(dto.thumb?.let { convertImages(it) })
            .setBadges(dto.badges?.let { convertBadges(it) })
            .setCurrencyCode(dto.trackCode)
            .setRejectInfo(dto.rejectInfo?.let { convertRejectInfo(it) })
            .setDeleted(dto.isAdult ?: false)
            .setPromoted(dto.isOwner ?: false)
            .setHidden(dto.isHardblocked ?: false)
            .setStatusCode(dto.openMarketLink)
            .setRating(convertRating(dto.itemRating))
            .setStatusText("base")
            .build()
    }

    @JvmStatic
    fun convertBadges(dto: List<MarketBadgeDto>): List<GoodBadge> {
        // Keeps list order and length, so an empty list maps to an empty list.
        return dto.map { GoodBadge(it.text, it.textColor, it.type, it.backgroundColor, it.description) }
    }

    @JvmStatic
    fun convertImages(dto: List<BaseImageDto>): Image {
        // Each source image becomes one size with its own url, width and height, in the same
        // order; an empty list yields an Image with no sizes.
        val sizes = dto.map { image -> ImageSize(image.url, image.width, image.height) }
        return Image(sizes)
    }

    @JvmStatic
    fun convertRating(dto: MarketMarketItemRatingDto?): MarketItemRating {
        // Accepts null because convertGood passes the item rating directly; a null DTO gives a
        // rating whose three fields are all null rather than a null rating.
        return MarketItemRating(dto?.rating, dto?.reviewsCount, dto?.reviewsCountText)
    }

    @JvmStatic
    fun convertRejectInfo(dto: MarketItemRejectInfoDto): MarketRejectInfo {
        return MarketRejectInfo(
            dto.title,
            dto.description,
            dto.moderationStatus,
            dto.supportLink,
            dto.infoLink,
            dto.buttons?.let { convertRejectButtons(it) }
        )
    }

    @JvmStatic
    fun convertRejectButtons(dto: List<BaseLinkButtonActionDto>): List<MarketRejectInfoButtons> {
        return dto.map {
            // The button type is rebuilt from its raw value through fromValue, and the url is
            // copied as is.
            MarketRejectInfoButtons(MarketRejectInfoButtonsType.Companion.fromValue(it.type.value), it.url)
        }
    }

    @JvmStatic
    fun convertPrice(dto: MarketPriceDto): Price {
        // Amounts arrive as strings and are parsed as whole numbers: 1990 gives 1990, but 12.50
        // gives 0 because it is not a plain integer. A missing old amount also gives 0, and so
        // does a missing discount rate.
        return Price(dto.amount.toLongOrNull() ?: 0, dto.oldAmount?.toLongOrNull()
            ?: 0, convertCurrency(dto.currency), dto.text, dto.oldAmountText, dto.discountRate ?: 0)
    }
}
