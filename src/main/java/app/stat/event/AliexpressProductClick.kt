/*
 * Carries one product click: product id and URL, list position, owner id and nested content. Each
 * field is nullable and defaults to null, and Gson maps it to its snake_case key.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class AliexpressProductClick(
    @SerializedName("product_id")
    private val productId: String? = null,
    @SerializedName("product_url")
    private val productUrl: String? = null,
    @SerializedName("position")
    private val position: Int? = null,
    @SerializedName("owner_id")
    private val ownerId: Long? = null,
    @SerializedName("content")
    private val content: ClassifiedsContentItemEvent? = null
) {
    /**
     * Prints the nested content through that object's own toString.
     */
    override fun toString(): String {
        return "TypeAliexpressProductClickItem(productId=$productId, productUrl=$productUrl, position=$position, ownerId=$ownerId, content=$content)"
    }
}
