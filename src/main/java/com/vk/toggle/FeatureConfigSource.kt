package com.vk.toggle

/**
 * The network toggles, each read as a raw toggle; null when the toggle is absent.
 */
interface FeatureConfigSource {

    fun getOptions(): FeatureToggles.Toggle?

    fun getHttpCacheConfig(): FeatureToggles.Toggle?

    fun getStartupBackoffConfig(): FeatureToggles.Toggle?

    fun getSeeConfig(): FeatureToggles.Toggle?

    fun getZstdConfig(): FeatureToggles.Toggle?

    fun getApiConfig(): FeatureToggles.Toggle?
}
