/*
 * Carries the optional id of the item behind a cart click.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class TypeMarketplaceTransitionToCartClickItem(
    /**
     * Id товара.
     */
    @SerializedName("item_id")
    val itemId: Int? = null
)
