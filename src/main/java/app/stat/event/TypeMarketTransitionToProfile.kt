/*
 * Carries an optional ad campaign and a traffic source string, each nullable with a null default.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class TypeMarketTransitionToProfile(
    @SerializedName("ad_campaign") val adCampaign: AdCampaign? = null,
    @SerializedName("traffic_source") val trafficSource: String? = null
)
