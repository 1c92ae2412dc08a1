/*
 * Declares the set of feature toggles the TV app knows about, each as an enum entry carrying the
 * string key used for lookups in FeatureToggles. An entry is checked with isEnabled, which asks
 * FeatureToggles with that entry as its key. The class itself is a FeatureSource whose only
 * contribution is featureKeys, the list of every entry's key string; TvToggles passes a fresh
 * TvAppFeatures as the featureProvider each time it configures the toggle manager.
 */
package com.vk.tv.base.toggles

import com.vk.toggle.FeatureToggles
import features.FeatureSource

class TvAppFeatures : FeatureSource {

    /**
     * Each constant's key is its keyName string, not its Kotlin name, so renaming a constant keeps
     * the same toggle while editing the string switches it to a different one.
     */
    enum class Type(private val keyName: String) : FeatureToggles.ToggleKey {
        FEATURE_SMART_TV_SHOWCASE_TRAILER("smart_tv_showcase_trailer"),
        FEATURE_SMART_TV_SHOW_WATCH_PROGRESS("smart_tv_show_watch_progress"),
        /**
         * The key string abbreviates the constant's name ("pos" rather than "position"), showing
         * the two need not match; only the string reaches FeatureToggles.
         */
        FEATURE_SMART_TV_START_POSITION_OFFSET("smart_tv_start_pos_offset"),
        FEATURE_SMART_TV_ADS("smart_tv_ads"),
        FEATURE_SMART_TV_SHARED_VIDEO("smart_tv_shared_video"),
        FEATURE_SMART_TV_INTERESTS_ONBOARD("smart_tv_interests_onboard"),
        FEATURE_SMART_TV_CUSTOM_DENSITY("smart_tv_custom_density"),
        FEATURE_SMART_TV_GLOBAL_SEARCH("smart_tv_global_search"),
        FEATURE_SMART_TV_NEW_PLAYER("smart_tv_new_player"),
        FEATURE_SMART_TV_MULTI_AUDIO("smart_tv_multi_audio"),
        FEATURE_SMART_TV_SUBTITLES("smart_tv_subtitles"),
        FEATURE_SMART_TV_INTERACTIVE("smart_tv_interactive"),
        FEATURE_SMART_TV_NEW_SEARCH("smart_tv_new_search"),
        FEATURE_SMART_TV_NEW_AUTHOR("smart_tv_new_author"),
        FEATURE_SMART_TV_ACTION_AFTER_LOGIN("smart_tv_action_after_login"),
        FEATURE_SMART_TV_AUDIOSEARCH_ANIMATION("smart_tv_audiosearch_animation"),
        FEATURE_SMART_TV_AUTHOR_CATALOG("smart_tv_author_catalog"),
        /**
         * A separate key from the entry above, so each version is switched on its own and enabling
         * one does not enable the other.
         */
        FEATURE_SMART_TV_AUTHOR_CATALOG_V2("smart_tv_author_catalog_v2"),
        FEATURE_SMART_TV_AUTH_BY_PHONE("smart_tv_auth_by_phone"),
        FEATURE_SMART_TV_AUTH_ON_CLIPS_FOLLOW("smart_tv_auth_on_clips_follow"),
        FEATURE_SMART_TV_CHILD_PROFILE("smart_tv_child_profile"),
        FEATURE_SMART_TV_CLIPS_AUTONEXT("smart_tv_clips_autonext"),
        FEATURE_SMART_TV_CLIPS_AUTOPLAY("smart_tv_clips_autoplay"),
        FEATURE_SMART_TV_CLIPS_ENDLESS_SCROLL("smart_tv_clips_endless_scroll"),
        FEATURE_SMART_TV_CLIPS_EXPANDED_DESC("smart_tv_clips_expanded_desc"),
        FEATURE_SMART_TV_CLIPS_SHOW_MORE("smart_tv_clips_show_more"),
        FEATURE_SMART_TV_CLIP_TO_VIDEO_BUTTON("smart_tv_clip_to_video_button"),
        FEATURE_SMART_TV_CONNECTION_STABILITY("smart_tv_connection_stability"),
        FEATURE_SMART_TV_CUSTOM_SWITCH("smart_tv_custom_switch"),
        FEATURE_SMART_TV_DEBUG_INFO("smart_tv_debug_info"),
        FEATURE_SMART_TV_EMBEDDED_AUTH("smart_tv_embedded_auth"),
        FEATURE_SMART_TV_ENDLESSED_LIVE("smart_tv_endlessed_live"),
        FEATURE_SMART_TV_EPISODES("smart_tv_episodes"),
        FEATURE_SMART_TV_HDMI_PLUGGED("smart_tv_hdmi_plugged"),
        FEATURE_SMART_TV_HIDE_LOGIN_AS("smart_tv_hide_login_as"),
        FEATURE_SMART_TV_INITIAL_FRAME("smart_tv_initial_frame"),
        FEATURE_SMART_TV_INSTANT_AUTH("smart_tv_instant_auth"),
        FEATURE_SMART_TV_IN_PLAYER_DECOYS("smart_tv_in_player_decoys"),
        FEATURE_SMART_TV_KIDS_PROFILE("smart_tv_kids_profile"),
        FEATURE_SMART_TV_KIDS_REDESIGN("smart_tv_kids_redesign"),
        FEATURE_SMART_TV_LOGGING_PLAYER("smart_tv_logging_player"),
        FEATURE_SMART_TV_MAX_FRAME("smart_tv_max_frame"),
        FEATURE_SMART_TV_MOVIES_REDESIGN("smart_tv_movies_redesign"),
        FEATURE_SMART_TV_NEW_CATALOG("smart_tv_new_catalog"),
        FEATURE_SMART_TV_NEW_DOMAIN("smart_tv_new_domain"),
        FEATURE_SMART_TV_NEW_LIBRARY("smart_tv_new_library"),
        /**
         * The three library entries are likewise three independent keys.
         */
        FEATURE_SMART_TV_NEW_LIBRARY_V2("smart_tv_new_library_v2"),
        FEATURE_SMART_TV_NEW_LIBRARY_V3("smart_tv_new_library_v3"),
        FEATURE_SMART_TV_NEXT_SEASON_BUTTON("smart_tv_next_season_button"),
        FEATURE_SMART_TV_NOTIFICATIONS_LIVE_START("smart_tv_notifications_live_start"),
        FEATURE_SMART_TV_NOT_INTERESTING("smart_tv_not_interesting"),
        FEATURE_SMART_TV_ONBOARDING_SUBBRAND("smart_tv_onboarding_subbrand"),
        FEATURE_SMART_TV_OWNER_PAGE_SEARCH("smart_tv_owner_page_search"),
        FEATURE_SMART_TV_PLAYLIST_DETAILS("smart_tv_playlist_details"),
        FEATURE_SMART_TV_PREV_NEXT_VIDEO_BTNS("smart_tv_prev_next_video_btns"),
        FEATURE_SMART_TV_PROFILE_SELECTION_SUBBRAND("smart_tv_profile_selection_subbrand"),
        FEATURE_SMART_TV_RELATED_IN_PLAYLIST("smart_tv_related_in_playlist"),
        FEATURE_SMART_TV_RELOAD_DISCOVERY("smart_tv_reload_discovery"),
        FEATURE_SMART_TV_SETTING_AUTOPLAY("smart_tv_setting_autoplay"),
        FEATURE_SMART_TV_SHOW_MORE_BUTTON_STYLE("smart_tv_show_more_button_style"),
        FEATURE_SMART_TV_SPORT_NOTIFY_LIVE_START("smart_tv_sport_notify_live_start"),
        FEATURE_SMART_TV_SPORT_TOPSHELF_FILMS_DESIGN("smart_tv_sport_topshelf_films_design"),
        FEATURE_SMART_TV_STREAM_PREVIEW("smart_tv_stream_preview"),
        FEATURE_SMART_TV_SUBSCRIPTION_REDESIGN("smart_tv_subscription_redesign"),
        FEATURE_SMART_TV_VALVORO_ATV("smart_tv_valvoro_atv"),
        FEATURE_SMART_TV_VIDEO_ANNOUNCE("smart_tv_video_announce"),
        FEATURE_SMART_TV_VK_LIVE_SDK("smart_tv_vk_live_sdk"),
        /**
         * New toggles go in as entries before this semicolon; featureKeys picks them up with no
         * further change.
         */
        FEATURE_SMART_TV_WATCH_NEXT("smart_tv_watch_next");

        /**
         * Satisfies FeatureToggles.ToggleKey by returning keyName.
         */
        override val key: String get() = keyName

        /** Whether the toggle of this feature is on. */
        fun isEnabled(): Boolean = FeatureToggles.isFeatureEnabled(this)
    }

    /**
     * Built once per instance in declaration order, so it holds 68 strings, the first being
     * "smart_tv_showcase_trailer"; setupToggleManager creates a new instance, and so a new list,
     * on every call.
     */
    override val featureKeys: List<String> = Type.values().map { it.key }
}
