package com.vk.toggle.features

/**
 * Feature toggles of the stickers (VAS) module. The keys are the constant names in lower case.
 */
enum class VasFeatures(override val key: String) : ToggleFeature {
    POPUP_PLAY_BEHAVIOUR("popup_play_behaviour"),
    FEATURE_VAS_STICKERS_WISHLIST("feature_vas_stickers_wishlist"),
    FEATURE_VAS_RECOMMENDED_STICKERS_IN_KB("feature_vas_recommended_stickers_in_kb"),
    PROMOTED_STICKERS_DB_CACHE("promoted_stickers_db_cache");

    fun isEnabled() = ToggleFeature.FeatureCheck.isEnabled(this)
}
