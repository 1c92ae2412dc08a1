package com.vk.toggle.features

/**
 * Feature toggles of the small-business ads.
 */
enum class SmbAdFeatures(override val key: String) : ToggleFeature {
    FEATURE_SMB_ADS_DYNAMIC_BUTTON("smb_ads_dynamic_button");
}
