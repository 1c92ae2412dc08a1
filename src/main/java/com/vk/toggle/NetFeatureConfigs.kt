/*
 * Supplies network-related feature toggles to readers such as NetConfigReader. Each toggle is
 * looked up in FeatureToggles.ToggleRegistry under its own Features.Type key. Every lookup is
 * wrapped in lazy, so the registry is queried only on the first call to the matching getter. The
 * result is cached afterwards, including a null result. With Kotlin's default synchronized lazy
 * mode, concurrent first calls still run a lookup only once. The registry must therefore hold its
 * features before the first getter call, because a null cached early is never refreshed.
 */
package com.vk.toggle

class NetFeatureConfigs : FeatureConfigSource {

    /**
     * The type is nullable, so callers must handle a feature the registry does not hold.
     */
    private val options: Lazy<FeatureToggles.Toggle?> = lazy {
        FeatureToggles.ToggleRegistry.getFeature(Features.Type.FEATURE_NET_OPTIONS)
    }

    private val zstdConfig: Lazy<FeatureToggles.Toggle?> = lazy {
        FeatureToggles.ToggleRegistry.getFeature(Features.Type.FEATURE_NET_ZSTD)
    }

    private val seeConfig: Lazy<FeatureToggles.Toggle?> = lazy {
        FeatureToggles.ToggleRegistry.getFeature(Features.Type.FEATURE_NET_SEE)
    }

    private val apiMethodsConfig: Lazy<FeatureToggles.Toggle?> = lazy {
        FeatureToggles.ToggleRegistry.getFeature(Features.Type.FEATURE_NET_API_METHODS_CONFIG)
    }

    private val httpCacheConfig: Lazy<FeatureToggles.Toggle?> = lazy {
        FeatureToggles.ToggleRegistry.getFeature(Features.Type.FEATURE_NET_HTTP_CACHE_CONFIG)
    }

    private val protocolTypeConfig: Lazy<FeatureToggles.Toggle?> = lazy {
        FeatureToggles.ToggleRegistry.getFeature(Features.Type.FEATURE_NET_PROTOCOL_TYPE)
    }

    private val newApiClientConfig: Lazy<FeatureToggles.Toggle?> = lazy {
        FeatureToggles.ToggleRegistry.getFeature(Features.Type.FEATURE_NET_NEW_API_CLIENT)
    }

    private val newImageClientConfig: Lazy<FeatureToggles.Toggle?> = lazy {
        FeatureToggles.ToggleRegistry.getFeature(Features.Type.FEATURE_NET_NEW_IMAGE_CLIENT)
    }

    private val startupBackoffConfig: Lazy<FeatureToggles.Toggle?> = lazy {
        FeatureToggles.ToggleRegistry.getFeature(Features.Type.FEATURE_NET_STARTUP_BACKOFF_CONFIG)
    }

    /**
     * Reading .value triggers the lookup on first use and returns the cached toggle on later
     * calls.
     */
    override fun getOptions(): FeatureToggles.Toggle? = options.value

    override fun getHttpCacheConfig(): FeatureToggles.Toggle? = httpCacheConfig.value

    override fun getStartupBackoffConfig(): FeatureToggles.Toggle? = startupBackoffConfig.value

    /**
     * Backs the SSE config that NetConfigReader parses with SseConfig::from.
     */
    override fun getSeeConfig(): FeatureToggles.Toggle? = seeConfig.value

    override fun getZstdConfig(): FeatureToggles.Toggle? = zstdConfig.value

    /**
     * Backs the API methods config that NetConfigReader parses with FeatureConfig.from.
     */
    override fun getApiConfig(): FeatureToggles.Toggle? = apiMethodsConfig.value
}
