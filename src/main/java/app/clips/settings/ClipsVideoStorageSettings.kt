/*
 * Reads clip video storage and precache settings from an optional JSON object once, at
 * construction. Each value falls back to a fixed default when the object is null or the key is
 * absent.
 */
package app.clips.settings

import org.json.JSONObject

data class ClipsVideoStorageSettings(
    private val jo: JSONObject?,
) {

    /**
     * This is the only way to tell a missing config apart, since every value below then equals its
     * default.
     */
    val hasJson: Boolean get() = jo != null

    val ovCacheEnabled: Boolean = jo?.optBoolean("is_ov_cache_enabled", false) ?: false
    val ovParallelChunkEnabled: Boolean = jo?.optBoolean("is_ov_parallel_chunk_enabled", false) ?: false
    val precacheMinTimeMs: Long = jo?.optLong("precache_min_time_ms", 3000L) ?: 3000L
    val precachePercent: Double = jo?.optDouble("precache_percent", 0.1) ?: 0.1
    val fastLevel: Int = jo?.optInt("fast", 5) ?: 5
    val normalLevel: Int = jo?.optInt("normal", 2) ?: 2
    val poorLevel: Int = jo?.optInt("poor", 0) ?: 0
    val fastBandwidth: Int = jo?.optInt("fast_bandwidth", 2_500_000) ?: 2_500_000
    val normalBandwidth: Int = jo?.optInt("normal_bandwidth", 1_300_000) ?: 1_300_000
    val prioritiseAnyQualityCache: Boolean = jo?.optBoolean("prioritise_any_quality_cache", false) ?: false

    companion object
}
