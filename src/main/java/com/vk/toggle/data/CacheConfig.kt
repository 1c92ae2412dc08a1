/*
 * Builds cache settings from a JSON string, filling every absent field with a fixed default.
 */
package com.vk.toggle.data

import org.json.JSONObject
import java.util.concurrent.TimeUnit

class CacheConfig(
    val sendPtrStats: Boolean,
    val deleteViewedItems: Boolean,
    val cacheLimit: Int,
    val saveLastPage: Boolean,
    val ignoreBackendTtl: Boolean,
    val ttl: Long
) {
    companion object {

        /**
         * Three hours expressed in seconds, that is 10800.
         */
        private val DEFAULT_TTL = TimeUnit.HOURS.toSeconds(3)

        fun getDefaultTtl() = DEFAULT_TTL

        /**
         * Malformed JSON makes the JSONObject constructor throw a JSONException, which is not
         * caught here; callers get an exception, not a default config.
         */
        fun parse(value: String): CacheConfig {
            val json = JSONObject(value)

            // Most flags default to false, but saveLastPage defaults to true and cacheLimit to
            // Int.MAX_VALUE, so "{}" yields an effectively unlimited cache that saves the last
            // page.
            return CacheConfig(
                sendPtrStats = json.optBoolean("send_ptr_stats", false),
                deleteViewedItems = json.optBoolean("delete_viewed_items", false),
                cacheLimit = json.optInt("cache_limit", Int.MAX_VALUE),
                saveLastPage = json.optBoolean("save_last_page", true),
                ignoreBackendTtl = json.optBoolean("ignore_backend_ttl", false),
                ttl = json.optLong("ttl", getDefaultTtl())
            )
        }
    }
}
