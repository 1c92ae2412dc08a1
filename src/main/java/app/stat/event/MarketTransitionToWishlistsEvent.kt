/*
 * Records a transition to wishlists with an optional AdCampaign and a traffic source string.
 * AdCampaign is resolved from this same package, since it is not imported.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

/**
 * Переход в избранное
 */
data class MarketTransitionToWishlistsEvent(
    @SerializedName("ad_campaign")
    val adCampaign: AdCampaign? = null,
    @SerializedName("traffic_source")
    val trafficSource: String? = null
) {
    override fun toString(): String =
        "TypeMarketTransitionToWishlists(adCampaign=$adCampaign, trafficSource=$trafficSource)"
}
