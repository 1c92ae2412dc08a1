/*
 * Builds, once per ReefFeatureFlags instance, a map from feature names to their toggle states.
 * When FEATURE_REEF is enabled, its JSON "features" string is split on commas and each name is
 * checked as its own toggle key. When FEATURE_REEF is off, flags returns an empty map.
 */
package com.vk.reef

import com.vk.toggle.FeatureToggles
import com.vk.toggle.Features
import com.vk.elsalio.ReefFeatureFlags as ReefFeatureFlagsContract

internal class ReefFeatureFlags : ReefFeatureFlagsContract {

    /**
     * lazy runs FeatureMapLoader on the first read and keeps the result, null included, so later
     * toggle changes are not seen.
     */
    val featureMap: HashMap<String, Boolean>? by lazy(FeatureMapLoader)

    override val flags: HashMap<String, Boolean>
        get() = featureMap ?: HashMap()

    internal object FeatureMapLoader : () -> HashMap<String, Boolean>? {
        override fun invoke(): HashMap<String, Boolean>? {
            if (!FeatureToggles.isToggleEnabled(Features.Type.FEATURE_REEF)) {
                return null
            }
            val featureMap = HashMap<String, Boolean>()
            val toggle: FeatureToggles.Toggle? = FeatureToggles.getToggle(Features.Type.FEATURE_REEF)
            val json = toggle?.parseValueJson()
            val featureList = json?.optString("features")?.split(",") ?: emptyList()
            for (feature in featureList) {
                val featureKey = object : FeatureToggles.ToggleKey { override val key = feature.trim() }
                featureMap[feature] = FeatureToggles.isToggleEnabled(featureKey)
            }
            return featureMap
        }
    }
}
