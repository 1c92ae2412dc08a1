/*
 * Gives every feature enum the ToggleKey type and a single static forwarder to
 * FeatureToggles.isEnabled.
 */
package com.vk.toggle.features

import com.vk.toggle.FeatureToggles

interface ToggleFeature : FeatureToggles.ToggleKey {

    object FeatureCheck {
        fun isEnabled(fr: ToggleFeature): Boolean {
            return FeatureToggles.isEnabled(fr)
        }
    }
}
