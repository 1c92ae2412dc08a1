package com.vk.toggle.features

/**
 * Feature toggles of sharing.
 */
enum class ShareFeatures(override val key: String) : ToggleFeature {
    FEATURE_SHARE_NEW_ANALYTICS("share_new_analytics");
}
