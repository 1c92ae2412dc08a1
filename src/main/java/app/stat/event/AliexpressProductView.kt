package app.stat.event

import com.google.gson.annotations.SerializedName as c_2

/**
 * ownerId comes before position here, the reverse of AliexpressProductClick, so pass these by
 * name.
 */
data class AliexpressProductView(
    @c_2("product_id")
    private val productId: String? = null,
    @c_2("product_url")
    private val productUrl: String? = null,
    @c_2("owner_id")
    private val ownerId: Long? = null,
    @c_2("position")
    private val position: Int? = null,
    @c_2("content")
    private val content: ClassifiedsContentItemEvent? = null
) {
    override fun toString(): String {
        return "TypeAliexpressProductViewItem(productId=$productId, productUrl=$productUrl, ownerId=$ownerId, position=$position, content=$content)"
    }
}
