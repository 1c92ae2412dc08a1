/*
 * Holds one store stock item as parsed from JSON and lets it travel between Android components as
 * a Parcelable, with a nested enum for the payment type. Gson fills the private constructor
 * properties by matching each @SerializedName key. writeToParcel then writes every property in one
 * fixed sequence, and CREATOR reads them back in that same sequence, passing each value by
 * position to the constructor. The two sides must stay in lockstep. Adding, removing or reordering
 * a property on only one side shifts every later read onto the wrong bytes. Nested DTOs and the
 * enum supply their own writeToParcel and CREATOR, which these methods call.
 */
package com.vk.api.generated.store.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.api.generated.market.dto.MarketMarketItemRatingDto
import com.vk.api.generated.stickers.dto.StickersBonusDto
import com.google.gson.annotations.SerializedName

/**
 * Only product is non-nullable, so every other key may be absent from the JSON and arrive as null.
 * Because every property is private, the values are reached only through the generated data-class
 * members and the parcel round trip.
 */
data class StoreStockItemDto(
    @SerializedName("product")
    private val product: StoreProductDto,
    @SerializedName("description")
    private val description: String?,
    @SerializedName("author")
    private val author: String?,
    @SerializedName("can_purchase")
    private val canPurchase: BaseBoolIntDto?,
    @SerializedName("can_purchase_for")
    private val canPurchaseFor: BaseBoolIntDto?,
    @SerializedName("free")
    private val free: BaseBoolIntDto?,
    @SerializedName("can_gift")
    private val canGift: BaseBoolIntDto?,
    @SerializedName("note")
    private val note: String?,
    @SerializedName("payment_type")
    private val paymentType: PaymentTypeDto?,
    @SerializedName("price")
    private val price: StoreStockItemPriceDto?,
    @SerializedName("price_str")
    private val priceStr: String?,
    @SerializedName("old_price")
    private val oldPrice: Int?,
    @SerializedName("old_price_str")
    private val oldPriceStr: String?,
    @SerializedName("price_buy")
    private val priceBuy: Int?,
    @SerializedName("price_buy_str")
    private val priceBuyStr: String?,
    @SerializedName("price_buy_discount")
    private val priceBuyDiscount: String?,
    @SerializedName("old_price_buy")
    private val oldPriceBuy: Int?,
    @SerializedName("old_price_buy_str")
    private val oldPriceBuyStr: String?,
    @SerializedName("price_gift")
    private val priceGift: Int?,
    @SerializedName("price_gift_str")
    private val priceGiftStr: String?,
    @SerializedName("price_gift_discount")
    private val priceGiftDiscount: String?,
    @SerializedName("old_price_gift")
    private val oldPriceGift: Int?,
    @SerializedName("old_price_gift_str")
    private val oldPriceGiftStr: String?,
    @SerializedName("no_purchase_reason")
    private val noPurchaseReason: String?,
    @SerializedName("merchant_product_id")
    private val merchantProductId: String?,
    @SerializedName("merchant_restrictions")
    private val merchantRestrictions: StoreStockItemMerchantRestrictionsDto?,
    @SerializedName("photo_35")
    private val photo35: String?,
    @SerializedName("photo_70")
    private val photo70: String?,
    @SerializedName("photo_140")
    private val photo140: String?,
    @SerializedName("photo_296")
    private val photo296: String?,
    @SerializedName("photo_592")
    private val photo592: String?,
    @SerializedName("background")
    private val background: String?,
    @SerializedName("demo_photos_560")
    private val demoPhotos560: List<String>?,
    @SerializedName("new")
    private val new: BaseBoolIntDto?,
    @SerializedName("period")
    private val period: Int?,
    @SerializedName("trial_period")
    private val trialPeriod: Int?,
    @SerializedName("is_trial")
    private val isTrial: BaseBoolIntDto?,
    @SerializedName("is_cis_region")
    private val isCisRegion: BaseBoolIntDto?,
    @SerializedName("button_title")
    private val buttonTitle: String?,
    @SerializedName("photo_40")
    private val photo40: String?,
    @SerializedName("photo_60")
    private val photo60: String?,
    @SerializedName("photo_80")
    private val photo80: String?,
    @SerializedName("photo_120")
    private val photo120: String?,
    @SerializedName("management_url")
    private val managementUrl: String?,
    @SerializedName("terms_url")
    private val termsUrl: String?,
    @SerializedName("no_inapp_url")
    private val noInappUrl: String?,
    @SerializedName("cashback")
    private val cashback: StoreSubscriptionCashbackDto?,
    @SerializedName("badge")
    private val badge: StoreStockItemBadgeDto?,
    @SerializedName("purchase_details")
    private val purchaseDetails: StoreStockItemPurchaseDetailsDto?,
    @SerializedName("vkme_only")
    private val vkmeOnly: BaseBoolIntDto?,
    @SerializedName("bonus")
    private val bonus: StickersBonusDto?,
    @SerializedName("discount")
    private val discount: StoreStockItemDiscountDto?,
    @SerializedName("version_hash")
    private val versionHash: String?,
    @SerializedName("unavailable_placeholder")
    private val unavailablePlaceholder: List<BaseImageDto>?,
    @SerializedName("can_show_alt_pay_method")
    private val canShowAltPayMethod: Boolean?,
    @SerializedName("stickers_bonus")
    private val stickersBonus: StickersBonusDto?,
    @SerializedName("item_rating")
    private val itemRating: MarketMarketItemRatingDto?
) : Parcelable {
    // Returns 0 because none of the written values are file descriptors or other special objects.
    override fun describeContents(): Int = 0

    // Nullable values are written with a leading presence flag (0 = null, 1 = present)
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // product is non-null, so it is written inline with no presence flag, and the reader
        // starts by calling StoreProductDto.CREATOR directly.
        product.writeToParcel(dest, flags)
        // Parcel.writeString accepts null and readString returns it as null, so plain string
        // properties need no manual flag.
        dest.writeString(description)
        dest.writeString(author)
        // writeParcelable records the class name before the data, and records null on its own, so
        // the reader's readParcelable with this class's loader restores these BaseBoolIntDto
        // values without a flag.
        dest.writeParcelable(canPurchase, flags)
        dest.writeParcelable(canPurchaseFor, flags)
        dest.writeParcelable(free, flags)
        dest.writeParcelable(canGift, flags)
        dest.writeString(note)
        // The enum writes itself inline without a null marker, so the flag is the only way the
        // reader knows whether to call PaymentTypeDto.CREATOR.
        if (paymentType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            paymentType.writeToParcel(dest, flags)
        }
        if (price == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            price.writeToParcel(dest, flags)
        }
        dest.writeString(priceStr)
        // For example, oldPrice = 150 writes the ints 1 then 150, while null writes a single 0.
        // The reader consumes the flag first and reads the value only when the flag is non-zero.
        if (oldPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(oldPrice)
        }
        dest.writeString(oldPriceStr)
        if (priceBuy == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(priceBuy)
        }
        dest.writeString(priceBuyStr)
        dest.writeString(priceBuyDiscount)
        if (oldPriceBuy == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(oldPriceBuy)
        }
        dest.writeString(oldPriceBuyStr)
        if (priceGift == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(priceGift)
        }
        dest.writeString(priceGiftStr)
        dest.writeString(priceGiftDiscount)
        if (oldPriceGift == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(oldPriceGift)
        }
        dest.writeString(oldPriceGiftStr)
        dest.writeString(noPurchaseReason)
        dest.writeString(merchantProductId)
        if (merchantRestrictions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            merchantRestrictions.writeToParcel(dest, flags)
        }
        dest.writeString(photo35)
        dest.writeString(photo70)
        dest.writeString(photo140)
        dest.writeString(photo296)
        dest.writeString(photo592)
        dest.writeString(background)
        // writeStringList encodes a null list as a length of -1, and createStringArrayList turns
        // that back into null.
        dest.writeStringList(demoPhotos560)
        dest.writeParcelable(new, flags)
        // period and trialPeriod are adjacent Int? values with identical encoding, so swapping
        // them on one side would go undetected and silently exchange their values.
        if (period == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(period)
        }
        if (trialPeriod == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(trialPeriod)
        }
        dest.writeParcelable(isTrial, flags)
        dest.writeParcelable(isCisRegion, flags)
        dest.writeString(buttonTitle)
        dest.writeString(photo40)
        dest.writeString(photo60)
        dest.writeString(photo80)
        dest.writeString(photo120)
        dest.writeString(managementUrl)
        dest.writeString(termsUrl)
        dest.writeString(noInappUrl)
        // cashback, badge and purchaseDetails are written inline with no class name, so the reader
        // must call each concrete CREATOR at exactly this position.
        if (cashback == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cashback.writeToParcel(dest, flags)
        }
        if (badge == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            badge.writeToParcel(dest, flags)
        }
        if (purchaseDetails == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            purchaseDetails.writeToParcel(dest, flags)
        }
        dest.writeParcelable(vkmeOnly, flags)
        // bonus and stickersBonus share the type StickersBonusDto. Only their position in the
        // stream tells them apart on read.
        if (bonus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            bonus.writeToParcel(dest, flags)
        }
        if (discount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            discount.writeToParcel(dest, flags)
        }
        dest.writeString(versionHash)
        // A present list is written as flag, count, then one parcelable record per image. Two
        // images give 1, 2, record, record. An empty list gives 1, 0.
        if (unavailablePlaceholder == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(unavailablePlaceholder.size)
            for (image in unavailablePlaceholder) {
                dest.writeParcelable(image, flags)
            }
        }
        // The Boolean becomes an int after the flag: true writes 1,1 and false writes 1,0. The
        // reader maps any non-zero second int to true.
        if (canShowAltPayMethod == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (canShowAltPayMethod) 1 else 0)
        }
        if (stickersBonus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            stickersBonus.writeToParcel(dest, flags)
        }
        // itemRating is the last value written. It goes through writeParcelable and matches the
        // reader's final readParcelable.
        dest.writeParcelable(itemRating, flags)
    }

    // Android locates a Parcelable's creator through a static field named CREATOR.
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StoreStockItemDto> {
            // The suppression covers the cast of the image list to a non-null element type inside
            // this method.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel) = StoreStockItemDto(
                StoreProductDto.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(StoreStockItemDto::class.java.classLoader),
                parcel.readParcelable(StoreStockItemDto::class.java.classLoader),
                parcel.readParcelable(StoreStockItemDto::class.java.classLoader),
                parcel.readParcelable(StoreStockItemDto::class.java.classLoader),
                parcel.readString(),
                if (parcel.readInt() == 0) null else PaymentTypeDto.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else StoreStockItemPriceDto.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else StoreStockItemMerchantRestrictionsDto.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readParcelable(StoreStockItemDto::class.java.classLoader),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readParcelable(StoreStockItemDto::class.java.classLoader),
                parcel.readParcelable(StoreStockItemDto::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else StoreSubscriptionCashbackDto.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else StoreStockItemBadgeDto.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else StoreStockItemPurchaseDetailsDto.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(StoreStockItemDto::class.java.classLoader),
                if (parcel.readInt() == 0) null else StickersBonusDto.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else StoreStockItemDiscountDto.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    // A 0 flag means the list itself was null, and no count follows.
                    null
                } else {
                    // The count is read right after the flag, matching the writer's flag, size,
                    // elements order.
                    val size = parcel.readInt()
                    // The list is pre-sized to the count, and its element type allows null because
                    // readParcelable returns a nullable value.
                    val images = ArrayList<BaseImageDto?>(size)
                    for (index in 0 until size) {
                        // Each image is read with readParcelable, which uses the class name stored
                        // by writeParcelable to pick the creator.
                        images.add(parcel.readParcelable(StoreStockItemDto::class.java.classLoader))
                    }
                    // Because of type erasure the cast is not checked at runtime, so any null
                    // element read above stays in the returned list.
                    images as List<BaseImageDto>
                },
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else StickersBonusDto.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(StoreStockItemDto::class.java.classLoader))

            // Supplies typed arrays for Parcel methods that read arrays of this type. Every slot
            // starts as null.
            override fun newArray(size: Int): Array<StoreStockItemDto?> = arrayOfNulls(size)
        }
    }

    // Payment types the JSON may carry. The value string repeats each JSON key but is not used by
    // the parcel methods.
    enum class PaymentTypeDto(
        private val `value`: String
    ) : Parcelable {
        /**
         * Gson maps the JSON string "balance" to this constant through the annotation, not through
         * the constructor value.
         */
        @SerializedName("balance")
        BALANCE("balance"),
        @SerializedName("inapp")
        INAPP("inapp");

        /**
         * The enum holds no file descriptors, so it reports 0.
         */
        override fun describeContents(): Int = 0

        /**
         * Only the constant's identity is written; the value string is not.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes the constant name, for example "INAPP" rather than "inapp", which is what
            // valueOf expects on read.
            dest.writeString(this.name)
        }

        /**
         * Lets the outer class read the enum inline through PaymentTypeDto.CREATOR after the
         * presence flag.
         */
        companion object {
            /**
             * Exposed as a static field, as for the outer CREATOR.
             */
            @JvmField
            val CREATOR = object : Parcelable.Creator<PaymentTypeDto> {
                // A null string throws NullPointerException through !!, and a name that matches no
                // constant makes valueOf throw IllegalArgumentException.
                override fun createFromParcel(parcel: Parcel) = PaymentTypeDto.valueOf(parcel.readString()!!)

                // Supplies typed arrays of this enum for Parcel array reads. Every slot starts as
                // null.
                override fun newArray(size: Int): Array<PaymentTypeDto?> = arrayOfNulls(size)
            }
        }
    }
}
