package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

class MobileOfficialAppsVideoStat {

    data class TypeVideoKidsAgeFilterSelect(
        @SerializedName("object_value") val objectValue: String,
    ) : SchemeStat.TypeAction.ActionEventType

    /**
     * Calling with no arguments always sends this fixed string; TypeVideoDescriptionClick and
     * TypeVideoDownloadClick follow the same pattern.
     */
    data class TypeSystemPushClick(
        @SerializedName("value") val value: String = "trigger_allow_push",
    ) : SchemeStat.TypeClick.ClickEventType

    /**
     * Implements both action and click types, so one payload fits either event kind.
     */
    data class TypeSelectCreatorsScreenConfirmClick(
        @SerializedName("object_value") val objectValue: String,
    ) : SchemeStat.TypeAction.ActionEventType, SchemeStat.TypeClick.ClickEventType

    data class TypeVideoKidsModeChangedEvent(
        @SerializedName("enabled") val enabled: Boolean,
    ) : SchemeStat.TypeAction.ActionEventType

    data class TypeVideoDescriptionClick(
        @SerializedName("value") val value: String = "show_more_description",
    ) : SchemeStat.TypeClick.ClickEventType

    /**
     * No range check here; any Int passed is serialized as is.
     */
    data class TypeVideoDiscoveryLogoClick(
        @SerializedName("video_progress_as_percentage") val videoProgressAsPercentage: Int,
    ) : SchemeStat.TypeClick.ClickEventType

    data class TypeVideoCatalogButtonExtendedClick(
        @SerializedName("click_source") val clickSource: String,
    ) : SchemeStat.TypeClick.ClickEventType

    data class TypeVideoDirectUrlStartItem(
        @SerializedName("item") val item: CommonStat.TypeCommonEventItem,
    ) : SchemeStat.TypeClick.ClickEventType

    data class TypeTvQrModalAction(
        @SerializedName("action_id") val actionId: String,
    ) : SchemeStat.TypeView.ViewEventType, SchemeStat.TypeClick.ClickEventType

    data class TypeVideoDownloadClick(
        @SerializedName("value") val value: String = "click_to_download_button",
    ) : SchemeStat.TypeClick.ClickEventType

    data class TypeAutoplayTurnClick(
        @SerializedName("is_on") val isOn: Boolean,
    ) : SchemeStat.TypeClick.ClickEventType

    data class TypeVideoInAppReviewInitialAppearanceItem(
        @SerializedName("source_type") val sourceType: TypeVideoInAppReviewSourceItem,
    ) : SchemeStat.TypeAction.ActionEventType

    data class TypeVideoStopRecommendingCreator(
        @SerializedName("screen_mode") val screenMode: TypeScreenMode? = null,
    ) : SchemeStat.TypeClick.ClickEventType
}
