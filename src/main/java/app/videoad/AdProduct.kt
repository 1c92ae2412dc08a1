/*
 * Holds one product shown with a video ad: id, links, picture, prices, label and title, with the
 * optional ones nullable. It is immutable and compares, hashes and prints by all nine fields.
 */
package app.videoad

/**
 * Built only through the constructor; every field is private and read-only, so the values cannot
 * change after creation.
 */
public class AdProduct(
    private val id: String,
    private val link: String,
    private val pictureUrl: String,
    private val price: String?,
    private val label: String?,
    private val labelColorRes: Int?,
    private val title: String,
    private val deeplink: String?,
    private val oldPrice: String?
) {
    @JvmName("getDeeplink")
    public fun getDeeplink(): String? = deeplink

    @JvmName("getId")
    public fun getId(): String = id

    @JvmName("getLabel")
    public fun getLabel(): String? = label

    @JvmName("getLabelColorRes")
    public fun getLabelColorRes(): Int? = labelColorRes

    @JvmName("getLink")
    public fun getLink(): String = link

    @JvmName("getOldPrice")
    public fun getOldPrice(): String? = oldPrice

    @JvmName("getPictureUrl")
    public fun getPictureUrl(): String = pictureUrl

    @JvmName("getPrice")
    public fun getPrice(): String? = price

    @JvmName("getTitle")
    public fun getTitle(): String = title

    /**
     * Nullable fields are equal when both are null; any one differing field makes the products
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdProduct) return false

        if (id != other.id) return false
        if (link != other.link) return false
        if (pictureUrl != other.pictureUrl) return false
        if (price != other.price) return false
        if (label != other.label) return false
        if (labelColorRes != other.labelColorRes) return false
        if (title != other.title) return false
        if (deeplink != other.deeplink) return false
        if (oldPrice != other.oldPrice) return false

        return true
    }

    /**
     * Uses the same nine fields as equals, each null adding 0; after two steps the result is 31
     * times the id's hash plus the link's hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + link.hashCode()
        result = 31 * result + pictureUrl.hashCode()
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (labelColorRes?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + (deeplink?.hashCode() ?: 0)
        result = 31 * result + (oldPrice?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field, links and prices included, in declaration order.
     */
    public override fun toString(): String =
        "AdProduct(id=$id, link=$link, pictureUrl=$pictureUrl, price=$price, label=$label, labelColorRes=$labelColorRes, title=$title, deeplink=$deeplink, oldPrice=$oldPrice)"
}
