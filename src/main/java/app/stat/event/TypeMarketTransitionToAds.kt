/*
 * Holds an optional ad campaign and a traffic source string, both null by default, under
 * snake_case JSON keys.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class TypeMarketTransitionToAds(
    @SerializedName("ad_campaign") val adCampaign: AdCampaign? = null,
    @SerializedName("traffic_source") val trafficSource: String? = null
)
