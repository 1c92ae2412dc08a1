/*
 * Declares the toggle keys that the TV app supplies as a FeatureSource. Each Type constant carries
 * a key string, and featureKeys gathers those strings in enum declaration order.
 */
package com.vk.tv.toggles

import com.vk.toggle.FeatureToggles
import features.FeatureSource

class TvAppFeatures : FeatureSource {

    override val featureKeys = Type.values().map(Type::key)

    /**
     * featureKeys is built from the key strings, not the constant names. Changing a string changes
     * the toggle name that is reported.
     */
    enum class Type(override val key: String) : FeatureToggles.ToggleKey {
        FEATURE_SMART_TV_SHOWCASE_TRAILER("smart_tv_showcase_trailer"),

        FEATURE_SMART_TV_SHOW_WATCH_PROGRESS("smart_tv_show_watch_progress"),

        FEATURE_SMART_TV_START_POSITION_OFFSET("smart_tv_start_pos_offset"),

        FEATURE_TV_ADS("smart_tv_ads"),

        FEATURE_TV_SHARED_VIDEO("smart_tv_shared_video"),
        FEATURE_SMART_TV_INTERESTS_ONBOARD("smart_tv_interests_onboard"),
        FEATURE_SMART_TV_NEW_SEARCH("smart_tv_new_search"),
        FEATURE_SMART_TV_NEW_AUTHOR("smart_tv_new_author"),
        FEATURE_SMART_TV_CUSTOM_DENSITY("smart_tv_custom_density");
    }
}
