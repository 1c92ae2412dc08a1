/*
 * Holds an optional ad campaign, an Int category id and a traffic source string; all three are
 * nullable, default to null and map to snake_case JSON keys.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class TypeMarketTransitionToCategoriesMenu(
    @SerializedName("ad_campaign") val adCampaign: AdCampaign? = null,
    @SerializedName("category_id") val categoryId: Int? = null,
    @SerializedName("traffic_source") val trafficSource: String? = null
)
