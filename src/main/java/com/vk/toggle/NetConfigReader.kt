/*
 * Builds typed network settings from toggles held by a FeatureConfigs source. Each raw toggle is
 * wrapped in a ConfigValue together with the parser for its type. The API config parser also takes
 * whether the authorization-header core feature is enabled. getNetConfig returns the parsed
 * options, or NetConfig's default when that value is null.
 */
package com.vk.toggle

import com.vk.toggle.data.ConfigValue
import com.vk.toggle.data.FeatureConfig
import com.vk.toggle.data.HttpCacheConfig
import com.vk.toggle.data.NetConfig
import com.vk.toggle.data.SseConfig
import com.vk.toggle.data.StartupBackoffMode
import com.vk.toggle.data.ZstdToggleConfig
import com.vk.toggle.features.CoreFeatures

@Suppress("MemberVisibilityCanBePrivate")
class NetConfigReader(private val configs: FeatureConfigs) : NetConfigProvider {

    private val netConfig = ConfigValue(configs.getOptions(), NetConfig::from)

    private val zstdConfig = ConfigValue(configs.getZstdConfig(), ZstdToggleConfig::from)

    private val sseConfig = ConfigValue(configs.getSeeConfig(), SseConfig::from)

    private val apiConfig = ConfigValue(configs.getApiConfig()) { config: String ->
        FeatureConfig.from(config, FeatureToggles.isEnabled(CoreFeatures.USE_AUTHORIZATION_HEADER))
    }

    private val httpCacheConfig = ConfigValue(configs.getHttpCacheConfig(), HttpCacheConfig::from)

    /**
     * Parsed once at construction; a missing toggle passes null into StartupBackoffMode.from.
     */
    private val startupBackoffMode = StartupBackoffMode.from(configs.getStartupBackoffConfig()?.value)

    override fun getNetConfig(): NetConfig {
        // The fallback keeps callers from ever receiving null, even when the options toggle is
        // absent or yields no value.
        return netConfig.value ?: NetConfig.getDefault()
    }

    fun getConfigs(): FeatureConfigs = configs

    companion object NetConfigReaderCompanion
}
