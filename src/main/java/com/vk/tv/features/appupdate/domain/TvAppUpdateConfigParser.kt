/*
 * Turns the app-update config JSON into its entity with Gson.
 */
package com.vk.tv.features.appupdate.domain

import com.google.gson.Gson
import com.vk.tv.features.appupdate.domain.entity.TvAppUpdateConfig

/**
 * Reads the app-update config from its JSON text.
 */
interface TvAppUpdateConfigParser {
    fun parse(json: String): TvAppUpdateConfig?
}

class TvAppUpdateConfigParserImpl : TvAppUpdateConfigParser {
    /**
     * Any parse failure yields null instead of an exception, and a new Gson is built on each call.
     */
    override fun parse(json: String): TvAppUpdateConfig? =
        runCatching { Gson().fromJson(json, TvAppUpdateConfig::class.java) }.getOrNull()
}
