/*
 * Carries an optional ad campaign and traffic source string; either may be left null, which is the
 * default.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class TypeMarketTransitionToBookmarks(
    @SerializedName("ad_campaign") val adCampaign: AdCampaign? = null,
    @SerializedName("traffic_source") val trafficSource: String? = null
)
