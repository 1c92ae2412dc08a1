/*
 * Represents a market order as Gson reads it from JSON, with each `SerializedName` key mapped onto
 * a private constructor property, and lets the object be flattened into an Android `Parcel` and
 * rebuilt from it. `writeToParcel` writes the fields in a fixed sequence, and
 * `Creator.createFromParcel` reads them back in exactly that sequence, so the two must always be
 * changed together. Nullable fields not written as a string or a parcelable are preceded by an int
 * marker (0 for null, 1 for present), and lists also carry their size before their elements.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseLinkDto
import com.vk.dto.common.id.UserId

/**
 * @param id - Order ID
 * @param groupId - Community ID
 * @param userId - User ID
 * @param date - Order date
 * @param status - Order status
 * @param itemsCount - Number of items in the order
 * @param totalPrice - Total order price
 * @param displayOrderId - Order number
 * @param trackNumber - Track number
 * @param trackLink - Track link
 * @param comment - Order comment
 * @param address - Order address
 * @param merchantComment - Merchant comment
 * @param weight - Order weight
 * @param tags - Order tags
 * @param dimensions - Item dimensions
 * @param discount - Discount
 * @param promoCode - Promo code
 * @param previewOrderItems - Order items for preview
 * @param delivery - Delivery information
 * @param recipient - Recipient information
 * @param payment - Payment information
 * @param paymentAction - Payment action
 * @param priceDetails - Detailed price information
 * @param cancelInfo - Cancellation information
 * @param seller - Seller information
 * @param commentForUser - Comment for user
 * @param orderInfoBanners - Information banners
 * @param isViewedByAdmin - Is the order viewed by admin
 * @param dateViewed - Date the order was viewed
 */
data class MarketOrderDto(
    @SerializedName("id")
    private val id: Int,
    @SerializedName("group_id")
    private val groupId: UserId,
    @SerializedName("user_id")
    private val userId: UserId,
    @SerializedName("date")
    private val date: Int,
    @SerializedName("status")
    private val status: Int,
    @SerializedName("items_count")
    private val itemsCount: Int,
    @SerializedName("total_price")
    private val totalPrice: MarketPriceDto,
    @SerializedName("display_order_id")
    private val displayOrderId: String?,
    @SerializedName("track_number")
    private val trackNumber: String?,
    @SerializedName("track_link")
    private val trackLink: String?,
    @SerializedName("comment")
    private val comment: String?,
    @SerializedName("address")
    private val address: String?,
    @SerializedName("merchant_comment")
    private val merchantComment: String?,
    @SerializedName("weight")
    private val weight: Int?,
    @SerializedName("tags")
    private val tags: List<MarketOrderTagDto>?,
    @SerializedName("dimensions")
    private val dimensions: MarketItemDimensionsDto?,
    @SerializedName("discount")
    private val discount: MarketPriceDto?,
    @SerializedName("promo_code")
    private val promoCode: MarketPromoCodeDto?,
    @SerializedName("preview_order_items")
    private val previewOrderItems: List<MarketOrderItemDto>?,
    @SerializedName("delivery")
    private val delivery: MarketOrderDeliveryDto?,
    @SerializedName("recipient")
    private val recipient: MarketOrderRecipientDto?,
    @SerializedName("payment")
    private val payment: MarketOrderPaymentDto?,
    @SerializedName("payment_action")
    private val paymentAction: MarketPaymentActionDto?,
    @SerializedName("price_details")
    private val priceDetails: List<MarketOrderDetailsPriceDto>?,
    @SerializedName("cancel_info")
    private val cancelInfo: BaseLinkDto?,
    @SerializedName("seller")
    private val seller: MarketOrderSellerDto?,
    @SerializedName("comment_for_user")
    private val commentForUser: String?,
    @SerializedName("order_info_banners")
    private val orderInfoBanners: List<MarketOrderInfoBannerDto>?,
    @SerializedName("is_viewed_by_admin")
    private val isViewedByAdmin: Boolean?,
    @SerializedName("date_viewed")
    private val dateViewed: Int?
) : Parcelable {
    // Returns 0 because nothing written by this class is a file descriptor needing special
    // marshalling.
    override fun describeContents(): Int {
        return 0
    }

    // Each write here pairs with the read at the same position in `createFromParcel`; inserting,
    // removing or reordering a write shifts every later read and corrupts the rest of the object.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // `writeParcelable` stores the class name before the content, so the reader can rebuild it
        // through `readParcelable` with this class's class loader.
        dest.writeParcelable(groupId, flags)
        dest.writeParcelable(userId, flags)
        dest.writeInt(date)
        dest.writeInt(status)
        dest.writeInt(itemsCount)
        dest.writeParcelable(totalPrice, flags)
        dest.writeString(displayOrderId)
        dest.writeString(trackNumber)
        dest.writeString(trackLink)
        dest.writeString(comment)
        dest.writeString(address)
        dest.writeString(merchantComment)
        // Marker encoding: weight = 500 writes the ints 1 then 500, while null writes only 0, so
        // the reader consumes one int and moves on.
        if (weight == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(weight)
        }
        // List encoding: two tags write 1, 2 and then each tag's own fields; an empty list writes
        // 1, 0 and is read back as an empty list, not null.
        if (tags == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(tags.size)
            for (tag in tags) {
                // Elements are written through their own `writeToParcel` with no class name, so
                // the reader must use the matching concrete `CREATOR`.
                tag.writeToParcel(dest, flags)
            }
        }
        if (dimensions == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dimensions.writeToParcel(dest, flags)
        }
        // Unlike the marked fields, `discount` goes through `writeParcelable`, which encodes null
        // itself, so no marker is written and the reader does not apply `!!`.
        dest.writeParcelable(discount, flags)
        if (promoCode == null) dest.writeInt(0) else {
            dest.writeInt(1)
            promoCode.writeToParcel(dest, flags)
        }
        if (previewOrderItems == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(previewOrderItems.size)
            for (item in previewOrderItems) {
                item.writeToParcel(dest, flags)
            }
        }
        if (delivery == null) dest.writeInt(0) else {
            dest.writeInt(1)
            delivery.writeToParcel(dest, flags)
        }
        if (recipient == null) dest.writeInt(0) else {
            dest.writeInt(1)
            recipient.writeToParcel(dest, flags)
        }
        if (payment == null) dest.writeInt(0) else {
            dest.writeInt(1)
            payment.writeToParcel(dest, flags)
        }
        if (paymentAction == null) dest.writeInt(0) else {
            dest.writeInt(1)
            paymentAction.writeToParcel(dest, flags)
        }
        if (priceDetails == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(priceDetails.size)
            for (priceDetail in priceDetails) {
                priceDetail.writeToParcel(dest, flags)
            }
        }
        // `cancelInfo` follows the same null-handling path as `discount`, relying on
        // `writeParcelable` and `readParcelable` rather than a marker.
        dest.writeParcelable(cancelInfo, flags)
        if (seller == null) dest.writeInt(0) else {
            dest.writeInt(1)
            seller.writeToParcel(dest, flags)
        }
        // `writeString` carries null on its own, so string fields need no marker.
        dest.writeString(commentForUser)
        if (orderInfoBanners == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(orderInfoBanners.size)
            for (banner in orderInfoBanners) {
                banner.writeToParcel(dest, flags)
            }
        }
        if (isViewedByAdmin == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // The Boolean is stored as an int after its marker: true writes 1, 1; false writes 1,
            // 0.
            dest.writeInt(if (isViewedByAdmin) 1 else 0)
        }
        if (dateViewed == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(dateViewed)
        }
    }

    // Rebuilds orders from a `Parcel`; the single instance is exposed through the companion's
    // `CREATOR`.
    class Creator : Parcelable.Creator<MarketOrderDto> {
        /**
         * The `!!` on `groupId`, `userId` and `totalPrice` makes reading fail with a
         * `NullPointerException` if the parcel holds null at those positions.
         */
        override fun createFromParcel(source: Parcel): MarketOrderDto = MarketOrderDto(
            id = source.readInt(),
            groupId = source.readParcelable<UserId>(MarketOrderDto::class.java.classLoader)!!,
            userId = source.readParcelable<UserId>(MarketOrderDto::class.java.classLoader)!!,
            date = source.readInt(),
            status = source.readInt(),
            itemsCount = source.readInt(),
            totalPrice = source.readParcelable<MarketPriceDto>(MarketOrderDto::class.java.classLoader)!!,
            displayOrderId = source.readString(),
            trackNumber = source.readString(),
            trackLink = source.readString(),
            comment = source.readString(),
            address = source.readString(),
            merchantComment = source.readString(),
            weight = when (source.readInt()) {
                // Only 0 means null; any other marker value is treated as present and the next int
                // is read.
                0 -> null
                else -> source.readInt()
            },
            tags = when (source.readInt()) {
                0 -> null
                else -> {
                    val size = source.readInt()
                    // The size read from the parcel sets both the list capacity and the number of
                    // elements read; a negative size makes the `ArrayList` constructor throw.
                    ArrayList<MarketOrderTagDto>(size).apply { repeat(size) { add(MarketOrderTagDto.CREATOR.createFromParcel(source)) } }
                }
            },
            dimensions = when (source.readInt()) {
                0 -> null
                else -> MarketItemDimensionsDto.CREATOR.createFromParcel(source)
            },
            discount = source.readParcelable<MarketPriceDto>(MarketOrderDto::class.java.classLoader),
            promoCode = when (source.readInt()) {
                0 -> null
                else -> MarketPromoCodeDto.CREATOR.createFromParcel(source)
            },
            previewOrderItems = when (source.readInt()) {
                0 -> null
                else -> {
                    val size = source.readInt()
                    // Each preview item is decoded by `MarketOrderItemDto`'s own creator,
                    // consuming exactly the bytes its `writeToParcel` produced.
                    ArrayList<MarketOrderItemDto>(size).apply { repeat(size) { add(MarketOrderItemDto.CREATOR.createFromParcel(source)) } }
                }
            },
            delivery = when (source.readInt()) {
                0 -> null
                else -> MarketOrderDeliveryDto.CREATOR.createFromParcel(source)
            },
            recipient = when (source.readInt()) {
                0 -> null
                else -> MarketOrderRecipientDto.CREATOR.createFromParcel(source)
            },
            payment = when (source.readInt()) {
                0 -> null
                else -> MarketOrderPaymentDto.CREATOR.createFromParcel(source)
            },
            paymentAction = when (source.readInt()) {
                0 -> null
                else -> MarketPaymentActionDto.CREATOR.createFromParcel(source)
            },
            priceDetails = when (source.readInt()) {
                0 -> null
                else -> {
                    val size = source.readInt()
                    // Price details follow the same marker, size and elements layout as the other
                    // lists.
                    ArrayList<MarketOrderDetailsPriceDto>(size).apply { repeat(size) { add(MarketOrderDetailsPriceDto.CREATOR.createFromParcel(source)) } }
                }
            },
            cancelInfo = source.readParcelable<BaseLinkDto>(MarketOrderDto::class.java.classLoader),
            seller = when (source.readInt()) {
                0 -> null
                else -> MarketOrderSellerDto.CREATOR.createFromParcel(source)
            },
            commentForUser = source.readString(),
            orderInfoBanners = when (source.readInt()) {
                0 -> null
                else -> {
                    val size = source.readInt()
                    // Banner elements are read with `MarketOrderInfoBannerDto.CREATOR`, so each
                    // one consumes a single string.
                    ArrayList<MarketOrderInfoBannerDto>(size).apply { repeat(size) { add(MarketOrderInfoBannerDto.CREATOR.createFromParcel(source)) } }
                }
            },
            isViewedByAdmin = when (source.readInt()) {
                // Any non-zero stored int is read as true.
                0 -> null
                else -> source.readInt() != 0
            },
            dateViewed = when (source.readInt()) {
                // This is the last field read; it must stay in step with the final block of
                // `writeToParcel`.
                0 -> null
                else -> source.readInt()
            },
        )

        /**
         * Returns an all-null array of the requested length, used when a `Parcel` reads arrays of
         * this type.
         */
        override fun newArray(size: Int): Array<MarketOrderDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketOrderDto> = Creator()
    }
}
