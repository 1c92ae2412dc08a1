/*
 * Collects the fields of a Good through chained setters and hands them to the Good constructor in
 * build(). Each setter stores one value and returns the same builder. Fields without a setter,
 * such as variantGroups, sku or owner, are public JvmFields and are assigned directly. Values left
 * untouched keep the defaults declared here: zero, false, empty strings, null, an empty variant
 * group list and a zero price.
 */
package com.vk.dto.common

import com.vk.dto.common.data.CallProducerButton
import com.vk.dto.common.data.LikeInfo
import com.vk.dto.common.id.UserId
import com.vk.dto.market.GoodBadge
import com.vk.dto.market.GoodVariantItem
import com.vk.dto.market.MarketBanner
import com.vk.dto.market.VariantGroup
import com.vk.dto.market.order.CancellationInfo
import com.vk.dto.newsfeed.Owner
import com.vk.dto.photo.Photo
import com.vk.dto.profile.Address

/**
 * build() leaves every field in place, so calling it twice, or after changing one field, builds
 * another Good from the same remaining values.
 */
class GoodBuilder {
    @JvmField var itemId: Long = 0
    /**
     * Starts as UserId.DEFAULT; nothing in build() checks that setOwnerId was called, so an unset
     * owner reaches Good unchanged.
     */
    @JvmField var ownerId: UserId = UserId.DEFAULT
    @JvmField var title: String = ""
    @JvmField var description: String = ""
    @JvmField var url: String? = null
    /**
     * The default is a Price of zeros and empty strings; setPrice replaces the whole object and
     * never changes single parts of it.
     */
    @JvmField var price: Price = Price(0, 0, Currency(0, "", ""), "", "", 0)
    @JvmField var quantity: Int = 0
    @JvmField var subtitle: String = ""
    @JvmField var availability: Int = 0
    @JvmField var sku: String = ""
    @JvmField var inStock: Boolean = false
    @JvmField var mainImage: Image? = null
    /**
     * count, quantity and amount are three separate fields; each setter changes only its own
     * field, and build() passes all three.
     */
    @JvmField var count: Int = 0
    @JvmField var discount: Int = 0
    @JvmField var delivery: DeliveryInfo? = null
    @JvmField var rating: MarketItemRating? = null
    @JvmField var otherGoods: List<OtherGoods>? = null
    @JvmField var variants: List<GoodVariantItem>? = null
    /**
     * Null means no section was given, unlike most Int fields here, which default to 0.
     */
    @JvmField var sectionId: Int? = null
    @JvmField var tags: List<Int>? = null
    @JvmField var size: Int = 0
    @JvmField var volume: Int = 0
    /**
     * This is the only non-null collection field. It is created fresh for each builder, so two
     * builders never share it. It has no setter, so callers add to it or reassign it directly.
     */
    @JvmField var variantGroups: MutableList<VariantGroup> = ArrayList()
    @JvmField var photos: Array<Photo>? = null
    @JvmField var available: Boolean = false
    @JvmField var hidden: Boolean = false
    @JvmField var amount: Int = 0
    @JvmField var maxOrder: Int = 0
    @JvmField var likes: List<LikeInfo>? = null
    @JvmField var viewCount: Int = 0
    @JvmField var commentCount: Int = 0
    @JvmField var favorite: Boolean = false
    @JvmField var brand: String = ""
    @JvmField var model: String = ""
    @JvmField var owner: Owner? = null
    @JvmField var banner: MarketBanner? = null
    @JvmField var badges: List<GoodBadge>? = null
    @JvmField var rank: Int = 0
    @JvmField var name: String? = null
    @JvmField var score: Float = 0f
    @JvmField var position: Int = 0
    @JvmField var note: String? = null
    @JvmField var cancellation: CancellationInfo? = null
    @JvmField var deleted: Boolean = false
    @JvmField var buttons: List<LinkButton>? = null
    @JvmField var addresses: List<Address>? = null
    @JvmField var minQuantity: Int = 0
    @JvmField var sortIndex: Int = 0
    @JvmField var shortTitle: String? = null
    @JvmField var sizeLabel: String? = null
    @JvmField var colorLabel: String? = null
    @JvmField var previewText: String? = null
    @JvmField var rejectInfo: MarketRejectInfo? = null
    @JvmField var warning: String? = null
    @JvmField var promo: Boolean = false
    @JvmField var adult: Boolean = false
    @JvmField var trusted: Boolean = false
    @JvmField var footer: String? = null
    @JvmField var header: String? = null
    @JvmField var images: List<Image>? = null
    @JvmField var callButtons: List<CallProducerButton>? = null

    /**
     * The setters below follow one pattern: assign, then return this for chaining. None of them
     * validates or copies its argument, so a list passed in stays the caller's reference.
     */
    fun setItemId(id : Long) : GoodBuilder {
        itemId = id
        return this
    }

    fun setOwnerId(ownerId : UserId) : GoodBuilder {
        this.ownerId = ownerId
        return this
    }

    fun setTitle(title : String) : GoodBuilder {
        this.title = title
        return this
    }

    fun setDescription(description : String) : GoodBuilder {
        this.description = description
        return this
    }

    /**
     * Null is accepted and clears a previously set url.
     */
    fun setUrl(url : String?) : GoodBuilder {
        this.url = url
        return this
    }

    fun setPrice(price: Price) : GoodBuilder {
        this.price = price
        return this
    }

    fun setQuantity(quantity : Int) : GoodBuilder {
        this.quantity = quantity
        return this
    }

    fun setSubtitle(subtitle : String) : GoodBuilder {
        this.subtitle = subtitle
        return this
    }

    /**
     * mainImage and the images list are independent; setting one does not fill the other.
     */
    fun setMainImage(mainImage: Image?) : GoodBuilder {
        this.mainImage = mainImage
        return this
    }

    fun setCount(count : Int) : GoodBuilder {
        this.count = count
        return this
    }

    fun setDiscount(discount : Int) : GoodBuilder {
        this.discount = discount
        return this
    }

    fun setDelivery(delivery: DeliveryInfo?) : GoodBuilder {
        this.delivery = delivery
        return this
    }

    fun setRating(rating: MarketItemRating?) : GoodBuilder{
        this.rating = rating
        return this
    }

    /**
     * Passing null resets sectionId to its no-section default.
     */
    fun setSectionId(sectionId: Int?) : GoodBuilder {
        this.sectionId = sectionId
        return this
    }

    fun setSize(size : Int) : GoodBuilder {
        this.size = size
        return this
    }

    fun setFavorite(favorite: Boolean) : GoodBuilder {
        this.favorite = favorite
        return this
    }

    /**
     * Null and an empty list are each stored as given; the builder does not turn one into the
     * other.
     */
    fun setImages(images: List<Image>?) : GoodBuilder {
        this.images = images
        return this
    }

    /**
     * Writes the name field, not title, even though the parameter is called title; setTitle is the
     * setter that changes title.
     */
    fun setName(title: String?) : GoodBuilder {
        this.name = title
        return this
    }

    fun setSizeLabel(sizeLabel: String?) : GoodBuilder {
        this.sizeLabel = sizeLabel
        return this
    }

    fun setPreviewText(previewText : String?) : GoodBuilder {
        this.previewText = previewText
        return this
    }

    fun setHeader(header : String?) : GoodBuilder {
        this.header = header
        return this
    }

    fun setFooter(footer : String?) : GoodBuilder {
        this.footer = footer
        return this
    }

    /**
     * trusted, adult and promo default to false and are independent; setting one never changes
     * another.
     */
    fun setTrusted(trusted : Boolean) : GoodBuilder {
        this.trusted = trusted
        return this
    }

    fun setAdult(adult: Boolean) : GoodBuilder {
        this.adult = adult
        return this
    }

    fun setPromo(promo :Boolean) : GoodBuilder {
        this.promo = promo
        return this
    }

    fun setShortTitle(shortTitle :String?) : GoodBuilder {
        this.shortTitle = shortTitle
        return this
    }

    fun setSortIndex(sortIndex: Int) : GoodBuilder {
        this.sortIndex = sortIndex
        return this
    }

    fun setRejectInfo(rejectInfo : MarketRejectInfo?) : GoodBuilder {
        this.rejectInfo = rejectInfo
        return this
    }

    fun setDeleted(deleted: Boolean) : GoodBuilder {
        this.deleted = deleted
        return this
    }

    /**
     * Stores the caller's list reference, so changes made to that list before build() are seen by
     * build().
     */
    fun setBadges(badges: List<GoodBadge>?) : GoodBuilder {
        this.badges = badges
        return this
    }

    fun setCallButtons(callButtons : List<CallProducerButton>?) : GoodBuilder {
        this.callButtons = callButtons
        return this
    }

    /**
     * Arguments are positional, so their order must match Good's constructor exactly. A new field
     * needs a slot here at the same position. Otherwise values silently shift when neighbouring
     * types agree, or compilation fails when they do not.
     */
    fun build(): Good {
        return Good(
            itemId,
            ownerId,
            title,
            description,
            url,
            price,
            quantity,
            subtitle,
            availability,
            sku,
            inStock,
            mainImage,
            count,
            discount,
            delivery,
            rating,
            otherGoods,
            variants,
            sectionId,
            tags,
            size,
            volume,
            variantGroups,
            photos,
            available,
            hidden,
            amount,
            maxOrder,
            likes,
            viewCount,
            commentCount,
            favorite,
            brand,
            model,
            owner,
            banner,
            badges,
            rank,
            name,
            score,
            position,
            note,
            cancellation,
            deleted,
            buttons,
            addresses,
            minQuantity,
            sortIndex,
            shortTitle,
            sizeLabel,
            colorLabel,
            previewText,
            rejectInfo,
            warning,
            promo,
            adult,
            trusted,
            footer,
            header,
            images,
            callButtons
        )
    }
}
