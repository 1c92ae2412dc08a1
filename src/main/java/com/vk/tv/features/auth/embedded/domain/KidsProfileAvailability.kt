/*
 * True only when the kids-profile feature toggle is on and the auth bridge reports that kids mode
 * is active.
 */
package com.vk.tv.features.auth.embedded.domain

import com.vk.tv.base.auth.TvAuthBridge
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.toggle.FeatureToggles

internal class KidsProfileAvailability(
    private val authBridge: TvAuthBridge,
) : () -> Boolean {
    override fun invoke(): Boolean =
        FeatureToggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_KIDS_PROFILE) == true &&
            authBridge.isKidsModeActive
}
