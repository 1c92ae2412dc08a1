package com.vk.tv.base.toggles

import com.vk.toggle.FeatureToggles
import features.FeatureProvider

class TvAppFeatures : FeatureProvider {

    /**
     * Each keyName is the toggle id sent in toggle requests and listed in featureKeys. Renaming a
     * constant is harmless, but changing a string makes the app read a different toggle.
     */
    enum class Type(private val keyName: String) : FeatureToggles.ToggleKey {
        FEATURE_SMART_TV_SHOWCASE_TRAILER("smart_tv_showcase_trailer"),
        FEATURE_SMART_TV_SHOW_WATCH_PROGRESS("smart_tv_show_watch_progress"),
        FEATURE_SMART_TV_START_POSITION_OFFSET("smart_tv_start_pos_offset"),
        FEATURE_SMART_TV_ADS("smart_tv_ads"),
        FEATURE_SMART_TV_SHARED_VIDEO("smart_tv_shared_video"),
        FEATURE_SMART_TV_INTERESTS_ONBOARD("smart_tv_interests_onboard"),
        FEATURE_SMART_TV_CUSTOM_DENSITY("smart_tv_custom_density"),
        FEATURE_SMART_TV_GLOBAL_SEARCH("smart_tv_global_search"),
        FEATURE_SMART_TV_NEW_PLAYER("smart_tv_new_player"),
        FEATURE_SMART_TV_MULTI_AUDIO("smart_tv_multi_audio"),
        FEATURE_SMART_TV_SUBTITLES("smart_tv_subtitles"),
        FEATURE_SMART_TV_INTERACTIVE("smart_tv_interactive");

        override fun getKey(): String = keyName
    }

    /**
     * Built from every Type constant in declaration order, so adding a constant is enough to
     * register its key.
     */
    override val featureKeys: List<String> = Type.values().map { it.getKey() }
}
