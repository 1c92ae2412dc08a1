/*
 * Records where a marketplace opening came from: referral and traffic sources plus advertising
 * campaign attributes, all nullable and null by default. Only ad_campaign_id is an Int, while the
 * campaign name, source, medium, term and content are strings.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class TypeMarketOpenMarketplaceItem(
    @SerializedName("ref_source")
    private val refSource: String? = null,
    @SerializedName("traffic_source")
    private val trafficSource: String? = null,
    @SerializedName("ad_campaign_id")
    private val adCampaignId: Int? = null,
    @SerializedName("ad_campaign")
    private val adCampaign: String? = null,
    @SerializedName("ad_campaign_source")
    private val adCampaignSource: String? = null,
    @SerializedName("ad_campaign_medium")
    private val adCampaignMedium: String? = null,
    @SerializedName("ad_campaign_term")
    private val adCampaignTerm: String? = null,
    @SerializedName("ad_campaign_content")
    private val adCampaignContent: String? = null
)
