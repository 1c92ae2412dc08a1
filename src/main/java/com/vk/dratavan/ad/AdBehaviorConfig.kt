/*
 * Reads the video ad behavior mode from a feature toggle once, then decides on each read whether
 * the new ad logic applies.
 */
package com.vk.dratavan.ad

import com.vk.media.player.PlayerProvider
import com.vk.toggle.FeatureToggles
import com.vk.toggle.Features
import common.FeatureFlags

object AdBehaviorConfig {

    enum class AdBehavior {
        DEFAULT,
        NEW_LOGIC_IF_POOL_IS_ALLOWS,
        NEW_LOGIC_AND_EXPAND_POOL_IF_NEED
    }

    val featureConfig = FeatureToggles.getFeature(Features.Type.FEATURE_VIDEO_AD_BEHAVIOR)

    /**
     * A disabled toggle, disallowed flags, missing config, or any value other than 1 or 2 all give
     * DEFAULT. The value is computed once, when the object is first used.
     */
    val behavior = featureConfig
        ?.takeIf { it.isEnabled() && FeatureFlags.isAllowed() }
        ?.jsonValue()
        ?.optInt("behavior")
        ?.let {
            when (it) {
                1 -> AdBehavior.NEW_LOGIC_IF_POOL_IS_ALLOWS
                2 -> AdBehavior.NEW_LOGIC_AND_EXPAND_POOL_IF_NEED
                else -> AdBehavior.DEFAULT
            }
        }
        ?: AdBehavior.DEFAULT

    /**
     * Mode 1 also needs a player pool larger than one, and this is checked on every read; mode 2
     * always qualifies.
     */
    val shouldUseNewLogic: Boolean
        get() {
            return when {
                behavior == AdBehavior.NEW_LOGIC_IF_POOL_IS_ALLOWS &&
                        PlayerProvider.player.poolSize() > 1 -> true
                behavior == AdBehavior.NEW_LOGIC_AND_EXPAND_POOL_IF_NEED -> true
                else -> false
            }
        }
}
