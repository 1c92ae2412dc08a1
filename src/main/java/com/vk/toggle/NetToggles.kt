/*
 * Gives a ToggleSource the network toggles held by FeatureToggles, each fetched lazily. A toggle
 * is looked up on the first call to its getter and cached for the life of the instance.
 */
package com.vk.toggle

class NetToggles : ToggleSource {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads share one lookup. Later
     * reads return the same Toggle object even if FeatureToggles is reconfigured afterwards.
     */
    private val optionsConfig = lazy {
        FeatureToggles.getFeature(Features.Type.FEATURE_NET_OPTIONS)
    }

    private val zstdConfig = lazy {
        FeatureToggles.getFeature(Features.Type.FEATURE_NET_ZSTD)
    }

    /**
     * Backs getSseSource, despite its name.
     */
    private val seeConfig = lazy {
        FeatureToggles.getFeature(Features.Type.FEATURE_NET_SEE)
    }

    private val dnsPrefetchConfig = lazy {
        FeatureToggles.getFeature(Features.Type.FEATURE_NET_DNS_PREFETCH)
    }

    private val apiMethodsConfig = lazy {
        FeatureToggles.getFeature(Features.Type.FEATURE_NET_API_METHODS_CONFIG)
    }

    private val protocolTypeConfig = lazy {
        FeatureToggles.getFeature(Features.Type.FEATURE_NET_PROTOCOL_TYPE)
    }

    private val newApiClientConfig = lazy {
        FeatureToggles.getFeature(Features.Type.FEATURE_NET_NEW_API_CLIENT)
    }

    private val newImageClientConfig = lazy {
        FeatureToggles.getFeature(Features.Type.FEATURE_NET_NEW_IMAGE_CLIENT)
    }

    private val newPlayerClientConfig = lazy {
        FeatureToggles.getFeature(Features.Type.FEATURE_NET_NEW_PLAYER_CLIENT)
    }

    override fun getNetSource(): FeatureToggles.Toggle = optionsConfig.value
    override fun getSseSource(): FeatureToggles.Toggle = seeConfig.value
    override fun getZstdSource(): FeatureToggles.Toggle = zstdConfig.value
    /**
     * The string-set source is the DNS prefetch toggle.
     */
    override fun getStringSetSource(): FeatureToggles.Toggle = dnsPrefetchConfig.value
    override fun getApiConfig(): FeatureToggles.Toggle = apiMethodsConfig.value
}
