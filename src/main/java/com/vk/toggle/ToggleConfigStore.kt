/*
 * Wraps the five toggles from a ToggleSource with parsers, calling each source getter once during
 * construction in property order. As a NetConfigProvider it returns NetConfig.getDefault() when
 * netConfig has no value.
 */
package com.vk.toggle

import com.vk.toggle.data.ApiConfig
import com.vk.toggle.data.FeatureToggle
import com.vk.toggle.data.NetConfig
import com.vk.toggle.data.SseConfig
import com.vk.toggle.data.ZstdToggleConfig


import org.json.JSONArray

class ToggleConfigStore(val source: ToggleSource) : NetConfigProvider {

    val netConfig = FeatureToggle(source.getNetSource(), NetConfig.Companion::parse)

    val zstdConfig = FeatureToggle(source.getZstdSource(), ZstdToggleConfig.Parser::parse)

    val sseConfig = FeatureToggle(source.getSseSource(), SseConfig.Companion::parse)

    // Parses a JSON array of strings into an ordered set
    val stringSetConfig = FeatureToggle(source.getStringSetSource()) {
        val array = JSONArray(it)
        // mutableSetOf keeps insertion order and drops repeats, so ["a","b","a"] becomes {a, b}.
        val set = mutableSetOf<String>()

        for (i in 0 until array.length()) {
            set.add(array.getString(i))
        }

        set
    }

    val apiConfig = FeatureToggle(source.getApiConfig(), ApiConfig.Companion::from)

    override fun getNetConfig(): NetConfig {
        return netConfig.value ?: NetConfig.getDefault()
    }

    companion object
}
