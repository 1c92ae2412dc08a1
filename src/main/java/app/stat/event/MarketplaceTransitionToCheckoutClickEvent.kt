/*
 * Records a transition to checkout with a mutable owner id that defaults to 0 when not given.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

/**
 * Переход к оформлению заказа
 */
data class MarketplaceTransitionToCheckoutClickEvent(
    @SerializedName("owner_id")
    var ownerId: Long = 0
) {
    override fun toString(): String = "TypeMarketplaceTransitionToCheckoutClickItem(ownerId=$ownerId)"
}
