/*
 * Parses four cache settings from JSON, and every key is required. Any failure yields null rather
 * than a default, so callers must handle a missing config.
 */
package com.vk.toggle.data

import com.vk.log.L
import org.json.JSONObject

data class FrescoCachesConfig(
    val useLargeMemoryClass: Boolean,
    val bitmapMemoryCacheSizePercents: Int,
    val encodedMemoryCacheSizePercents: Int,
    val diskCacheSizeMbs: Int
) {
    companion object {
        fun parse(json: String): FrescoCachesConfig? {
            return try {
                val jo = JSONObject(json)
                FrescoCachesConfig(
                    useLargeMemoryClass = jo.getBoolean("use_large_memory_class"),
                    bitmapMemoryCacheSizePercents = jo.getInt("bitmap_memory_cache_size"),
                    encodedMemoryCacheSizePercents = jo.getInt("encoded_memory_cache_size"),
                    diskCacheSizeMbs = jo.getInt("disk_cache_size")
                )
            } catch (t: Throwable) {
                // getBoolean and getInt throw when a key is missing or has the wrong type, and
                // that exception ends up here along with any other Throwable.
                L.e(t)
                null
            }
        }
    }
}
