package app.stat.event

import com.google.gson.annotations.SerializedName as c_2

/**
 * position comes before ownerId here, the reverse of AliexpressProductView, so pass these by name.
 */
data class AliexpressProductClick(
    @c_2("product_id")
    private val productId: String? = null,
    @c_2("product_url")
    private val productUrl: String? = null,
    @c_2("position")
    private val position: Int? = null,
    @c_2("owner_id")
    private val ownerId: Long? = null,
    @c_2("content")
    private val content: ClassifiedsContentItemEvent? = null
) {
    /**
     * The nested content's own toString supplies that part of the text.
     */
    override fun toString(): String {
        return "TypeAliexpressProductClickItem(productId=$productId, productUrl=$productUrl, position=$position, ownerId=$ownerId, content=$content)"
    }
}
