/*
 * Describes one product view with the same data as a click: product id and URL, owner, position
 * and nested content. All fields are nullable and Gson-mapped to snake_case keys.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class AliexpressProductView(
    @SerializedName("product_id")
    private val productId: String? = null,
    @SerializedName("product_url")
    private val productUrl: String? = null,
    @SerializedName("owner_id")
    private val ownerId: Long? = null,
    @SerializedName("position")
    private val position: Int? = null,
    @SerializedName("content")
    private val content: ClassifiedsContentItemEvent? = null
) {
    /**
     * Lists ownerId before position, in the order the properties are declared.
     */
    override fun toString(): String {
        return "TypeAliexpressProductViewItem(productId=$productId, productUrl=$productUrl, ownerId=$ownerId, position=$position, content=$content)"
    }
}
