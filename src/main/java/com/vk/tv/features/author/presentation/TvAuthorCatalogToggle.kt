/*
 * Wraps the author catalog feature flag as a function that returns a Boolean.
 */
package com.vk.tv.features.author.presentation

import com.vk.toggle.FeatureToggles
import com.vk.tv.base.toggles.TvAppFeatures

object TvAuthorCatalogToggle : Function0<Boolean> {
    /**
     * Re-reads the toggle on each call.
     */
    override fun invoke(): Boolean = FeatureToggles.hasFeature(TvAppFeatures.Type.FEATURE_SMART_TV_AUTHOR_CATALOG.key)
}
