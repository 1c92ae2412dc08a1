/*
 * Groups the payloads of video statistics events as nested classes. Each data class holds the
 * fields of one event and declares itself an action, click or view event type through the
 * SchemeStat interfaces, some of them more than one. The SerializedName annotations fix the JSON
 * keys, so renaming a Kotlin property does not change the key that is sent. Nested enums limit
 * some fields to fixed values.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Acts only as a namespace: the nested classes are not inner, so none of them needs an instance of
 * it.
 */
class MobileOfficialAppsVideoStat {

    data class TypeVideoKidsAgeFilterSelect(
        @SerializedName("object_value") val objectValue: String,
    ) : SchemeStat.TypeAction.ActionEventType

    /**
     * Because value has a default, constructing this with no arguments still sends the value key
     * with trigger_allow_push.
     */
    data class TypeSystemPushClick(
        @SerializedName("value") val value: String = "trigger_allow_push",
    ) : SchemeStat.TypeClick.ClickEventType

    /**
     * Implements both the action and the click event types, so one instance can go wherever either
     * kind is accepted.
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

    data class TypeVideoDiscoveryLogoClick(
        @SerializedName("video_progress_as_percentage") val videoProgressAsPercentage: Int,
    ) : SchemeStat.TypeClick.ClickEventType

    data class TypeVideoCatalogButtonExtendedClick(
        @SerializedName("click_source") val clickSource: String,
    ) : SchemeStat.TypeClick.ClickEventType

    data class TypeVideoDirectUrlStartItem(
        @SerializedName("item") val item: CommonStat.TypeCommonEventItem,
    ) : SchemeStat.TypeClick.ClickEventType

    /**
     * Counts as both a view and a click event; actionId is sent unchanged under action_id.
     */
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

    /**
     * Screen mode is optional; leaving it out of the constructor gives null.
     */
    data class TypeVideoStopRecommendingCreator(
        @SerializedName("screen_mode") val screenMode: TypeScreenMode? = null,
    ) : SchemeStat.TypeClick.ClickEventType

    /** Where the in-app review prompt came from. */
    enum class TypeVideoInAppReviewSourceItem

    /** Screen mode the player was in when the event happened. */
    enum class TypeScreenMode

    /**
     * A kid-mode event on TV: what happened, the age filter picked (for a selection) and how a
     * reset came about.
     */
    data class TypeTvKidModeItem(
        @SerializedName("event_type") val event_type: EventType,
        @SerializedName("filter_id") val filter_id: String? = null,
        @SerializedName("event_subtype") val event_subtype: EventSubtype? = null,
    ) : SchemeStat.TypeAction.ActionEventType, SchemeStat.TypeClick.ClickEventType {

        /**
         * Gson writes each constant by its SerializedName value rather than its Kotlin name, so
         * AGE_FILTER_SELECT is sent as age_filter_select.
         */
        enum class EventType {
            @SerializedName("age_filter_button_tap")
            AGE_FILTER_BUTTON_TAP,
            @SerializedName("age_filter_reset")
            AGE_FILTER_RESET,
            @SerializedName("age_filter_select")
            AGE_FILTER_SELECT,
            @SerializedName("kid_mode_login")
            KID_MODE_LOGIN,
            @SerializedName("kid_mode_make_pin")
            KID_MODE_MAKE_PIN,
            @SerializedName("kid_mode_pin_restore_start")
            KID_MODE_PIN_RESTORE_START,
        }

        /**
         * Sent under event_subtype, which is nullable and defaults to null, so events that are not
         * resets can leave it out.
         */
        enum class EventSubtype {
            @SerializedName("auto")
            AUTO,
            @SerializedName("button")
            BUTTON,
        }
    }

    /** The undo offered after a creator was no longer recommended. */
    class TypeVideoUndoStopRecommendingCreator {

        /** Where the undo was offered. */
        enum class ObjectType {
            /**
             * The only constant, written to JSON as cancel_action_banner.
             */
            @SerializedName("cancel_action_banner")
            CANCEL_ACTION_BANNER,
        }
    }
}
