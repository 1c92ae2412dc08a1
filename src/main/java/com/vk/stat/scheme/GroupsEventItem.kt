/*
 * Describes one community-related click: the community id and source, plus one nullable slot each
 * for onboarding, live cover, content watching, screen opening and call-to-action events.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so the item can be created empty and filled through its mutable
 * properties; groupId starts at 0 rather than null, so it never serializes as null.
 */
data class GroupsEventItem(
    @SerializedName("group_id")
    var groupId: Long = 0,
    @SerializedName("source")
    var source: String? = null,
    @SerializedName("onboarding_event")
    var onboardingEvent: MobileOfficialAppsGroupsStat.OnboardingEvent? = null,
    @SerializedName("live_cover_event")
    var liveCoverEvent: MobileOfficialAppsGroupsStat.LiveCoverEvent? = null,
    @SerializedName("watching_content_event")
    var watchingContentEvent: CommonProfileStat.WatchingContentEvent? = null,
    @SerializedName("open_screen_event")
    var openScreenEvent: MobileOfficialAppsGroupsStat.OpenScreenEvent? = null,
    @SerializedName("cta_click")
    var ctaClick: MobileOfficialAppsGroupsStat.CtaClick? = null
) : SchemeStat.TypeClick.ClickItemType {
    override fun toString(): String =
        "TypeGroupsEventItem(groupId=$groupId, source=$source, onboardingEvent=$onboardingEvent, liveCoverEvent=" +
            "$liveCoverEvent, watchingContentEvent=$watchingContentEvent, openScreenEvent=$openScreenEvent, ctaClick=$ctaClick)"
}
