/*
 * A marketplace item record whose JSON keys are mapped by Gson's SerializedName annotations, and
 * which can be flattened into an Android Parcel and rebuilt from one. writeToParcel and
 * CREATOR.createFromParcel share a strict positional layout: each field is written and read in the
 * same order, with no keys. Nested DTOs write and read themselves through their own writeToParcel
 * and CREATOR. Nullable non-string fields carry a leading presence int, Booleans travel as ints,
 * and lists are prefixed by their size.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.dto.common.id.UserId
import com.google.gson.annotations.SerializedName

/**
 * The first seven constructor parameters are non-null and have no default. Every later one
 * defaults to null, so callers only have to supply the required seven.
 */
data class MarketMarketItemDto(
    @SerializedName("availability")
    val availability: MarketMarketItemAvailabilityDto,
    @SerializedName("category")
    val category: MarketMarketCategoryDto,
    @SerializedName("description")
    val description: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("owner_id")
    val ownerId: UserId,
    @SerializedName("price")
    val price: MarketPriceDto,
    @SerializedName("title")
    val title: String,
    @SerializedName("access_key")
    val accessKey: String? = null,
    @SerializedName("button_title")
    val buttonTitle: String? = null,
    @SerializedName("category_v2")
    val categoryV2: MarketMarketCategoryDto? = null,
    @SerializedName("date")
    val date: Int? = null,
    @SerializedName("description_url")
    val descriptionUrl: String? = null,
    @SerializedName("external_id")
    val externalId: String? = null,
    @SerializedName("is_favorite")
    val isFavorite: Boolean? = null,
    @SerializedName("is_price_list_service")
    val isPriceListService: Boolean? = null,
    @SerializedName("is_owner")
    val isOwner: Boolean? = null,
    @SerializedName("is_adult")
    val isAdult: Boolean? = null,
    @SerializedName("service_duration")
    val serviceDuration: MarketServicesDurationDto? = null,
    @SerializedName("thumb_photo")
    val thumbPhoto: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("variants_grouping_id")
    val variantsGroupingId: Int? = null,
    @SerializedName("is_main_variant")
    val isMainVariant: Boolean? = null,
    @SerializedName("property_values")
    val propertyValues: List<MarketItemPropertyValueDto>? = null,
    @SerializedName("cart_quantity")
    val cartQuantity: Int? = null,
    @SerializedName("delivery_info")
    val deliveryInfo: MarketDeliveryInfoDto? = null,
    @SerializedName("sku")
    val sku: String? = null,
    @SerializedName("is_aliexpress_product")
    val isAliexpressProduct: Boolean? = null,
    @SerializedName("csrf_hashes")
    val csrfHashes: String? = null,
    @SerializedName("thumb")
    val thumb: List<BaseImageDto>? = null,
    @SerializedName("is_aliexpress_checkout")
    val isAliexpressCheckout: Boolean? = null,
    @SerializedName("stock_amount")
    val stockAmount: Int? = null,
    @SerializedName("badges")
    val badges: List<MarketBadgeDto>? = null,
    @SerializedName("track_code")
    val trackCode: String? = null,
    @SerializedName("reject_info")
    val rejectInfo: MarketItemRejectInfoDto? = null,
    @SerializedName("post_id")
    val postId: Int? = null,
    @SerializedName("post_owner_id")
    val postOwnerId: UserId? = null,
    @SerializedName("open_market_link")
    val openMarketLink: String? = null,
    @SerializedName("is_hardblocked")
    val isHardblocked: Boolean? = null,
    @SerializedName("item_rating")
    val itemRating: MarketMarketItemRatingDto? = null
) : Parcelable {

    // Returning 0 reports that the parcel holds no special objects such as file descriptors.
    override fun describeContents(): Int = 0

    // Any change to the order or encoding here must be mirrored in createFromParcel below, because
    // the reader relies only on position to tell one value from the next.
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // Required nested DTOs are written with no presence flag because they can never be null,
        // and the reader calls their CREATOR directly.
        availability.writeToParcel(this, flags)
        category.writeToParcel(this, flags)
        // writeString encodes null on its own, so the nullable strings further down need no
        // presence flag either. For description the reader asserts non-null with !!.
        writeString(description)
        writeInt(id)
        // writeParcelable records the value's class before its contents, which is why the reader
        // passes a class loader to readParcelable; ownerId is required, so the reader adds !!.
        writeParcelable(ownerId, flags)
        price.writeToParcel(this, flags)
        writeString(title)
        writeString(accessKey)
        writeString(buttonTitle)
        // Presence-flag pattern used for nullable fields: 0 means null and nothing follows, while
        // 1 is followed by the value. For example, a null categoryV2 costs one int (0), while a
        // present one writes 1 and then its own fields.
        if (categoryV2 == null) {
            writeInt(0)
        } else {
            writeInt(1)
            categoryV2.writeToParcel(this, flags)
        }
        // A present date is written as two ints: 1, then the date itself. A null date is written
        // as a single 0.
        if (date == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(date)
        }
        writeString(descriptionUrl)
        writeString(externalId)
        // A nullable Boolean uses two ints, the flag and then 1 or 0. For example, isFavorite =
        // false is written as 1, 0; true as 1, 1; null as a single 0. The reader turns the second
        // int back with readInt() != 0.
        if (isFavorite == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isFavorite) 1 else 0)
        }
        if (isPriceListService == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isPriceListService) 1 else 0)
        }
        if (isOwner == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isOwner) 1 else 0)
        }
        if (isAdult == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isAdult) 1 else 0)
        }
        if (serviceDuration == null) {
            writeInt(0)
        } else {
            writeInt(1)
            serviceDuration.writeToParcel(this, flags)
        }
        writeString(thumbPhoto)
        writeString(url)
        if (variantsGroupingId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(variantsGroupingId)
        }
        if (isMainVariant == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isMainVariant) 1 else 0)
        }
        // A list writes the flag, then its size, then each element in order. For example, two
        // property values give 1, 2, element, element. An empty list gives 1, 0, which the reader
        // keeps as an empty list, distinct from null (a single 0).
        if (propertyValues == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(propertyValues.size)
            propertyValues.forEach { it.writeToParcel(this, flags) }
        }
        if (cartQuantity == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(cartQuantity)
        }
        if (deliveryInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            deliveryInfo.writeToParcel(this, flags)
        }
        writeString(sku)
        if (isAliexpressProduct == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isAliexpressProduct) 1 else 0)
        }
        writeString(csrfHashes)
        if (thumb == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(thumb.size)
            thumb.forEach { it.writeToParcel(this, flags) }
        }
        if (isAliexpressCheckout == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isAliexpressCheckout) 1 else 0)
        }
        if (stockAmount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(stockAmount)
        }
        if (badges == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(badges.size)
            badges.forEach { it.writeToParcel(this, flags) }
        }
        writeString(trackCode)
        if (rejectInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            rejectInfo.writeToParcel(this, flags)
        }
        if (postId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(postId)
        }
        // postOwnerId is nullable yet has no flag, because writeParcelable encodes a null value
        // itself. For that reason the reader does not apply !! here.
        writeParcelable(postOwnerId, flags)
        writeString(openMarketLink)
        if (isHardblocked == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isHardblocked) 1 else 0)
        }
        // itemRating is the last value in the layout. A new field has to be added at matching
        // positions in both this method and createFromParcel.
        if (itemRating == null) {
            writeInt(0)
        } else {
            writeInt(1)
            itemRating.writeToParcel(this, flags)
        }
    }

    // @JvmField exposes CREATOR as a plain static field, which is where Android's Parcelable
    // machinery looks for the factory by that name.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<com.vk.api.generated.market.dto.MarketMarketItemDto> = object : Parcelable.Creator<com.vk.api.generated.market.dto.MarketMarketItemDto> {

            // Kotlin evaluates named arguments in the order they are written at the call site.
            // That source order is therefore the read order, and it must match writeToParcel field
            // by field.
            override fun createFromParcel(parcel: Parcel): com.vk.api.generated.market.dto.MarketMarketItemDto = with(parcel) {
                com.vk.api.generated.market.dto.MarketMarketItemDto(
                    availability = MarketMarketItemAvailabilityDto.CREATOR.createFromParcel(this),
                    category = MarketMarketCategoryDto.CREATOR.createFromParcel(this),
                    description = readString()!!,
                    id = readInt(),
                    ownerId = readParcelable(MarketMarketItemDto::class.java.classLoader)!!,
                    price = MarketPriceDto.CREATOR.createFromParcel(this),
                    title = readString()!!,
                    accessKey = readString(),
                    buttonTitle = readString(),
                    categoryV2 = if (readInt() == 0) null else MarketMarketCategoryDto.CREATOR.createFromParcel(this),
                    date = if (readInt() == 0) null else readInt(),
                    descriptionUrl = readString(),
                    externalId = readString(),
                    isFavorite = if (readInt() == 0) null else readInt() != 0,
                    isPriceListService = if (readInt() == 0) null else readInt() != 0,
                    isOwner = if (readInt() == 0) null else readInt() != 0,
                    isAdult = if (readInt() == 0) null else readInt() != 0,
                    serviceDuration = if (readInt() == 0) null else MarketServicesDurationDto.CREATOR.createFromParcel(this),
                    thumbPhoto = readString(),
                    url = readString(),
                    variantsGroupingId = if (readInt() == 0) null else readInt(),
                    isMainVariant = if (readInt() == 0) null else readInt() != 0,
                    propertyValues = if (readInt() == 0) null else {
                        // The size is read right after the presence flag, mirroring the writer,
                        // and is used to preallocate the list's capacity.
                        val size = readInt()
                        ArrayList<MarketItemPropertyValueDto>(size).apply {
                            repeat(size) {
                                // Inside apply, this is the list, so this@with is needed to hand
                                // the Parcel to the element CREATOR. Each element consumes its own
                                // fields from the shared read position.
                                this@apply.add(MarketItemPropertyValueDto.CREATOR.createFromParcel(this@with))
                            }
                        }
                    },
                    cartQuantity = if (readInt() == 0) null else readInt(),
                    deliveryInfo = if (readInt() == 0) null else MarketDeliveryInfoDto.CREATOR.createFromParcel(this),
                    sku = readString(),
                    isAliexpressProduct = if (readInt() == 0) null else readInt() != 0,
                    csrfHashes = readString(),
                    thumb = if (readInt() == 0) null else {
                        // The thumbnail images are read with the same size-then-elements sequence
                        // used for property values.
                        val size = readInt()
                        ArrayList<BaseImageDto>(size).apply {
                            repeat(size) {
                                this@apply.add(BaseImageDto.CREATOR.createFromParcel(this@with))
                            }
                        }
                    },
                    isAliexpressCheckout = if (readInt() == 0) null else readInt() != 0,
                    stockAmount = if (readInt() == 0) null else readInt(),
                    badges = if (readInt() == 0) null else {
                        // Badges follow the same size-then-elements layout, read one at a time
                        // from the same parcel.
                        val size = readInt()
                        ArrayList<MarketBadgeDto>(size).apply {
                            repeat(size) {
                                this@apply.add(MarketBadgeDto.CREATOR.createFromParcel(this@with))
                            }
                        }
                    },
                    trackCode = readString(),
                    rejectInfo = if (readInt() == 0) null else MarketItemRejectInfoDto.CREATOR.createFromParcel(this),
                    postId = if (readInt() == 0) null else readInt(),
                    postOwnerId = readParcelable(MarketMarketItemDto::class.java.classLoader),
                    openMarketLink = readString(),
                    isHardblocked = if (readInt() == 0) null else readInt() != 0,
                    itemRating = if (readInt() == 0) null else MarketMarketItemRatingDto.CREATOR.createFromParcel(this),
                )
            }

            // Returns an array of the requested length filled with nulls, which the Parcel
            // machinery fills in when it reads typed arrays.
            override fun newArray(size: Int): Array<com.vk.api.generated.market.dto.MarketMarketItemDto?> = arrayOfNulls(size)
        }
    }
}
