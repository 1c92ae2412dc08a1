package app.stat.event

import com.google.gson.annotations.SerializedName as c_2

/**
 * itemId defaults to null, so it may be left unset.
 */
data class TypeMarketplaceTransitionToCartClickItem(
    /**
     * Id товара.
     */
    @c_2("item_id")
    val itemId: Int? = null
)
