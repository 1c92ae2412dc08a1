/*
 * Builds, once on first use, a map from Reef feature names to their toggle states, or null when
 * the Reef toggle itself is off.
 */
package com.vk.reef

import com.vk.elsalio.ReefFeatureSource
import com.vk.toggle.FeatureToggles
import com.vk.toggle.Features

class ReefFeatureToggles : ReefFeatureSource {

    private val featureMapLazy = lazy {
        if (FeatureToggles.isFeatureEnabled(Features.Type.FEATURE_REEF)) {
            HashMap<String, Boolean>()
        } else {
            null
        }?.also { featureMap ->
            val set = FeatureToggles.getFeature(Features.Type.FEATURE_REEF)
            // Splits the comma list without trimming, so "a, b" gives map keys "a" and " b",
            // although each lookup uses the trimmed key.
            set?.getJson()?.optString("features")?.split(",")?.forEach {
                featureMap[it] = FeatureToggles.isEnabled(TrimmedFeatureKey(it))
            }
        }
    }

    private val featureMap: HashMap<String, Boolean>? by featureMapLazy

    override fun getFeatures(): HashMap<String, Boolean>? = featureMap

    private class TrimmedFeatureKey(key: String) : FeatureToggles.ToggleKey {
        /**
         * Trims the key so that spaces around names in the list do not change which toggle is
         * queried.
         */
        override val key: String = key.trim()
    }
}
