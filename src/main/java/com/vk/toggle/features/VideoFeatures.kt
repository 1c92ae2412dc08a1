package com.vk.toggle.features

/**
 * Video features toggle container
 */
enum class VideoFeatures(override val key: String) : ToggleFeature {
    FIX_TAB_JERKING("video_fix_tab_jerking"),
    WATCH_LATER_ICON("video_watch_later_icon"),
    VIDEO_PIN("video_pin"),
    /**
     * The key is abbreviated. Lookups use this exact string, not the constant name.
     */
    RELOAD_PROFILE_ON_ATTACH("video_reload_prof_on_attch"),
    NEW_SLIDER("video_new_slider"),
    AUTO_PLAY_STOP_FIX("video_auto_play_stop_fix"),
    NEW_PROFILE_DESIGN("video_profile_new_design"),
    EMPTY_STATE_COMMENTS_FIX("video_empty_state_comments_fix"),
    CATALOG_CACHE_P("video_catalog_cache_p"),
    FEED_RECOMMENDATION_AUTOPLAY_FIX("video_feed_recom_autoplay");

    companion object {
        @JvmStatic
        fun getAllVideoFeatures(): Array<VideoFeatures> {
            // This must list every constant. One declared only above is left out here.
            return arrayOf(
                FIX_TAB_JERKING,
                WATCH_LATER_ICON,
                VIDEO_PIN,
                RELOAD_PROFILE_ON_ATTACH,
                NEW_SLIDER,
                AUTO_PLAY_STOP_FIX,
                NEW_PROFILE_DESIGN,
                EMPTY_STATE_COMMENTS_FIX,
                CATALOG_CACHE_P,
                FEED_RECOMMENDATION_AUTOPLAY_FIX
            )
        }
    }

    /**
     * Only the Core and Video enums have this shorthand. The others call FeatureCheck directly.
     */
    fun isEnabled() = ToggleFeature.FeatureCheck.isEnabled(this)

}
