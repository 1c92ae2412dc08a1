/*
 * Holds the video module's feature toggles as enum constants with video_ keys, implementing
 * ToggleFeature so they can be passed to FeatureToggles. The companion builds an array of all the
 * constants, and isEnabled on each constant asks FeatureToggles through
 * ToggleFeature.FeatureCheck. Near its end the array departs from declaration order, so an array
 * index cannot be taken as an ordinal.
 */
package com.vk.toggle.features

/**
 * Video features toggle container
 */
enum class VideoFeatures(override val key: String) : ToggleFeature {
    FIX_TAB_JERKING("video_fix_tab_jerking"),
    WATCH_LATER_ICON("video_watch_later_icon"),
    VIDEO_PIN("video_pin"),
    PLAYER_TECH_BUGREPORT("video_player_tech_bugreport"),
    /**
     * Several keys are abbreviated and differ from the constant names. This one is
     * video_reload_prof_on_attch, NEW_PROFILE_DESIGN uses video_profile_new_design, and
     * FEED_RECOMMENDATION_AUTOPLAY_FIX uses video_feed_recom_autoplay.
     */
    RELOAD_PROFILE_ON_ATTACH("video_reload_prof_on_attch"),
    NEW_SLIDER("video_new_slider"),
    AUTO_PLAY_STOP_FIX("video_auto_play_stop_fix"),
    NEW_PROFILE_DESIGN("video_profile_new_design"),
    EMPTY_STATE_COMMENTS_FIX("video_empty_state_comments_fix"),
    CATALOG_CACHE_P("video_catalog_cache_p"),
    FEED_RECOMMENDATION_AUTOPLAY_FIX("video_feed_recom_autoplay"),

    ADAPTIVE_LOAD_CONTROL("video_adaptive_load_control"),

    AD_CONTROLLER("video_ad_controller"),

    REMOVE_ADS_SOURCE("video_remove_ads_source"),

    CUSTOM_REQUEST_TIMEOUT("video_custom_request_timeout"),

    DEFAULT_ESTIMATOR_RESET_ON_NETWORK_CHANGE("video_default_estimator_reset_on_network_change"),

    NETWORK_BANDWIDTH("video_network_bandwidth"),

    NETWORK_ERROR_RESOLVER("video_network_error_resolver"),

    SEEK_TOLERANCE("video_seek_tolerance"),

    SELECTION_CONFIG("video_selection_config"),

    VIDEO_ALLOCATOR_PARAMS("video_allocator_params"),

    VIDEO_ESTIMATOR_CHALLENGE("video_estimator_challenge"),

    VIDEO_MP4_FOR_SHORT_VIDEOS("video_mp4_for_short_videos"),

    VIDEO_PRELOAD("video_preload"),

    VIDEO_QUERY_PRIORITY("video_query_priority"),

    VIDEO_NEW_POOL("video_new_pool"),

    REVERT_COVER("video_revert_cover"),

    OFFLINE_SOURCE("video_offline_source"),

    VK_VIDEO_PROMO("video_vk_video_promo"),

    HLS_RETRY("video_hls_retry"),

    DASH_RETRY("video_dash_retry"),

    LIVE_AVAILABLE("video_live_available");

    companion object {
        /**
         * All 32 constants are present, but OFFLINE_SOURCE and VK_VIDEO_PROMO are placed after
         * LIVE_AVAILABLE. OFFLINE_SOURCE has ordinal 27 yet sits at index 30, while HLS_RETRY
         * moves from ordinal 29 to index 27. Each call returns a newly built array.
         */
        @JvmStatic
        fun getAllVideoFeatures(): Array<VideoFeatures> {
            // This must list every constant.
            return arrayOf(
                FIX_TAB_JERKING,
                WATCH_LATER_ICON,
                VIDEO_PIN,
                PLAYER_TECH_BUGREPORT,
                RELOAD_PROFILE_ON_ATTACH,
                NEW_SLIDER,
                AUTO_PLAY_STOP_FIX,
                NEW_PROFILE_DESIGN,
                EMPTY_STATE_COMMENTS_FIX,
                CATALOG_CACHE_P,
                FEED_RECOMMENDATION_AUTOPLAY_FIX,
                ADAPTIVE_LOAD_CONTROL,
                AD_CONTROLLER,
                REMOVE_ADS_SOURCE,
                CUSTOM_REQUEST_TIMEOUT,
                DEFAULT_ESTIMATOR_RESET_ON_NETWORK_CHANGE,
                NETWORK_BANDWIDTH,
                NETWORK_ERROR_RESOLVER,
                SEEK_TOLERANCE,
                SELECTION_CONFIG,
                VIDEO_ALLOCATOR_PARAMS,
                VIDEO_ESTIMATOR_CHALLENGE,
                VIDEO_MP4_FOR_SHORT_VIDEOS,
                VIDEO_PRELOAD,
                VIDEO_QUERY_PRIORITY,
                VIDEO_NEW_POOL,
                REVERT_COVER,
                HLS_RETRY,
                DASH_RETRY,
                LIVE_AVAILABLE,
                OFFLINE_SOURCE,
                VK_VIDEO_PROMO
            )
        }
    }

    /**
     * Lets callers write VIDEO_PRELOAD.isEnabled() instead of passing the constant to FeatureCheck
     * themselves.
     */
    fun isEnabled() = ToggleFeature.FeatureCheck.isEnabled(this)

}
