/*
 * Resolves FeatureFlags from featureFlagsProvider once it is assigned; before that, it falls back
 * to all-true defaults.
 */
package com.vk.bridges

lateinit var featureFlagsProvider: Lazy<FeatureFlags>

private val DEFAULT: FeatureFlags = object : FeatureFlags {}

val featureFlags: FeatureFlags
    get() {
        if (::featureFlagsProvider.isInitialized) return featureFlagsProvider.value
        return DEFAULT
    }
