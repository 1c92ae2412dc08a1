/*
 * Holds every value of a Good in mutable fields with defaults, lets callers change some of them
 * through chained setters, and turns them into a Good in one build call. Fields without a setter
 * here, such as typeCode, photos or likes, always reach Good with their initial values. A builder
 * can build repeatedly, and each build reads the fields as they are at that moment.
 */
package data.model

import com.vk.dto.common.Currency
import com.vk.dto.common.DeliveryInfo
import com.vk.dto.common.Good
import com.vk.dto.common.Image
import com.vk.dto.common.LinkButton
import com.vk.dto.common.MarketItemRating
import com.vk.dto.common.MarketRejectInfo
import com.vk.dto.common.OtherGoods
import com.vk.dto.common.Price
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

class GoodBuilder {
    /**
     * Nothing is required before build: every field already holds a value, so an unconfigured
     * builder yields a Good of zeros, empty strings, false, UserId.DEFAULT and nulls.
     */
    private var dateMillis: Long = 0L
    private var ownerId: UserId = UserId.DEFAULT
    private var title: String = ""
    private var description: String = ""
    /**
     * Nullable fields such as sku, image or delivery pass null to Good when unset, while the
     * String fields above pass empty strings.
     */
    private var sku: String? = null
    /**
     * Starts as a Price of zeros, empty strings and a zero Currency; setPrice replaces the whole
     * object rather than editing it.
     */
    private var price: Price = Price(0L, 0L, Currency(0, "", ""), "", "", 0)
    private var groupId: Int = 0
    private var header: String = ""
    private var typeCode: Int = 0
    private var typeName: String = ""
    private var isMarked: Boolean = false
    private var image: Image? = null
    /**
     * maxCount, count, quantity and stock are separate values; build passes each as is, with no
     * relation enforced between them, so count 5 with maxCount 3 is accepted.
     */
    private var maxCount: Int = 0
    private var count: Int = 0
    private var delivery: DeliveryInfo? = null
    private var otherGoods: List<OtherGoods>? = null
    private var rating: MarketItemRating? = null
    private var variantItems: List<GoodVariantItem>? = null
    /**
     * Nullable, unlike count, so setSize(null) passes null to Good rather than 0.
     */
    private var size: Int? = null
    private var tags: List<Int>? = null
    private var quantity: Int = 0
    private var position: Int = 0
    /**
     * Each builder starts with its own empty list, and since there is no setter, Good always
     * receives an empty variantGroups from here.
     */
    private var variantGroups: List<VariantGroup> = ArrayList()
    private var photos: Array<Photo>? = null
    private var isSelected: Boolean = false
    private var isExpanded: Boolean = false
    private var viewCount: Int = 0
    private var commentCount: Int = 0
    private var likes: List<LikeInfo>? = null
    private var likeCount: Int = 0
    private var repostCount: Int = 0
    private var favorite: Boolean = false
    private var externalId: String = ""
    private var externalUrl: String = ""
    private var owner: Owner? = null
    private var banner: MarketBanner? = null
    private var badges: List<GoodBadge>? = null
    private var reviewCount: Int = 0
    private var link: String? = null
    /**
     * Has no setter, so it stays 0.0f even when setRating supplies a MarketItemRating; the two are
     * not linked here.
     */
    private var ratingValue: Float = 0.0f
    private var orderCount: Int = 0
    private var buttonText: String? = null
    private var cancellationInfo: CancellationInfo? = null
    private var available: Boolean = false
    private var linkButtons: List<LinkButton>? = null
    private var addresses: List<Address>? = null
    private var addressCount: Int = 0
    private var stock: Int = 0
    private var subtitle: String? = null
    private var brand: String? = null
    private var note: String? = null
    /**
     * Kept apart from the Currency inside price; build passes both and does not reconcile them.
     */
    private var currencyCode: String? = null
    private var rejectInfo: MarketRejectInfo? = null
    private var rejectReason: String? = null
    private var promoted: Boolean = false
    private var deleted: Boolean = false
    private var hidden: Boolean = false
    /**
     * statusCode and statusText are set independently, so either may be null while the other is
     * not.
     */
    private var statusCode: String? = null
    private var statusText: String? = null

    /**
     * Every setter stores its argument unchanged and returns this for chaining; calling one twice
     * keeps the last value, and no setter validates its input.
     */
    fun setImage(image: Image?): GoodBuilder {
        this.image = image
        return this
    }

    fun setTitleText(title: String): GoodBuilder {
        this.title = title
        return this
    }

    fun setCurrencyCode(s: String?): GoodBuilder {
        this.currencyCode = s
        return this
    }

    fun setSize(s: Int?): GoodBuilder {
        this.size = s
        return this
    }

    fun setCount(n: Int): GoodBuilder {
        this.count = n
        return this
    }

    fun setBadges(list: List<GoodBadge>?): GoodBuilder {
        this.badges = list
        return this
    }

    fun setQuantity(n: Int): GoodBuilder {
        this.quantity = n
        return this
    }

    fun setGroupId(groupId: Int): GoodBuilder {
        this.groupId = groupId
        return this
    }

    fun setHeader(str: String): GoodBuilder {
        this.header = str
        return this
    }

    fun setMaxCount(n: Int): GoodBuilder {
        this.maxCount = n
        return this
    }

    fun setDelivery(deliveryInfo: DeliveryInfo?): GoodBuilder {
        this.delivery = deliveryInfo
        return this
    }

    fun setDescription(str: String): GoodBuilder {
        this.description = str
        return this
    }

    fun setSku(str: String?): GoodBuilder {
        this.sku = str
        return this
    }

    fun setBrand(str: String?): GoodBuilder {
        this.brand = str
        return this
    }

    fun setFavorite(favorite: Boolean): GoodBuilder {
        this.favorite = favorite
        return this
    }

    fun setDateMillis(millis: Long): GoodBuilder {
        this.dateMillis = millis
        return this
    }

    fun setDeleted(deleted: Boolean): GoodBuilder {
        this.deleted = deleted
        return this
    }

    fun setHidden(hidden: Boolean): GoodBuilder {
        this.hidden = hidden
        return this
    }

    fun setPromoted(promoted: Boolean): GoodBuilder {
        this.promoted = promoted
        return this
    }

    fun setRating(marketItemRating: MarketItemRating?): GoodBuilder {
        this.rating = marketItemRating
        return this
    }

    fun setStatusText(str: String?): GoodBuilder {
        this.statusText = str
        return this
    }

    fun setStatusCode(str: String?): GoodBuilder {
        this.statusCode = str
        return this
    }

    fun setOwnerId(userId: UserId): GoodBuilder {
        this.ownerId = userId
        return this
    }

    fun setPrice(price: Price): GoodBuilder {
        this.price = price
        return this
    }

    fun setAvailable(available: Boolean): GoodBuilder {
        this.available = available
        return this
    }

    fun setRejectInfo(marketRejectInfo: MarketRejectInfo?): GoodBuilder {
        this.rejectInfo = marketRejectInfo
        return this
    }

    fun setStock(n: Int): GoodBuilder {
        this.stock = n
        return this
    }

    fun setSubtitle(str: String?): GoodBuilder {
        this.subtitle = str
        return this
    }

    fun setLink(str: String?): GoodBuilder {
        this.link = str
        return this
    }

    /**
     * Arguments are positional, so their order must follow Good's constructor, not the field order
     * above: rating comes before otherGoods here though it is declared after it. A new field must
     * go in at its matching position.
     */
    fun build(): Good {
        return Good(dateMillis, ownerId, title, description, sku, price, groupId, header, typeCode, typeName, isMarked, image, maxCount, count, delivery, rating, otherGoods, variantItems, size, tags, quantity, position, variantGroups, photos, isSelected, isExpanded, viewCount, commentCount, likes, likeCount, repostCount, favorite, externalId, externalUrl, owner, banner, badges, reviewCount, link, ratingValue, orderCount, buttonText, cancellationInfo, available, linkButtons, addresses, addressCount, stock, subtitle, brand, note, currencyCode, rejectInfo, rejectReason, promoted, deleted, hidden, statusCode, statusText)
    }
}
