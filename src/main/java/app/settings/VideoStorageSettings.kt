/*
 * Carries preloader v2 settings given directly, plus flags, quality levels and bandwidth
 * thresholds read once from an optional JSON object at construction. A null object or a missing
 * key falls back to the fixed default written beside each read, so every derived value is always
 * set.
 */
package app.settings

import org.json.JSONObject

class VideoStorageSettings(
    val isPreloaderV2Enabled: Boolean,
    val preloaderV2CacheLengthMs: Long,
    val preloaderV2PrioritizeCacheOverBandwidth: Boolean,
    val preloaderV2InternalCacheSizeBytes: Long,
    val preloaderV2ExternalCacheSizeBytes: Long,
    val preloaderV2PlayerBufferForPriorityMs: Long,
    raw: JSONObject?,
) {
    /**
     * Derived properties below are computed at construction, so later changes to this JSONObject
     * do not reach them, though equals and hashCode still compare the object itself.
     */
    private val rawJson = raw

    val hasRawJson: Boolean
        get() = rawJson != null

    /**
     * optBoolean covers a missing key and the elvis covers a null object; both give the same
     * default, so the two cases cannot be told apart here.
     */
    val isCacheCheckDisabled: Boolean = rawJson?.optBoolean("is_cache_check_disabled", false) ?: false

    val isOvCacheEnabled: Boolean = rawJson?.optBoolean("is_ov_cache_enabled", false) ?: false

    val isOvParallelChunkEnabled: Boolean = rawJson?.optBoolean("is_ov_parallel_chunk_enabled", false) ?: false

    /**
     * Defaults are 3000 for the minimum time in ms and 0.1 for precachePercent.
     */
    val precacheMinTimeMs: Long = rawJson?.optLong("precache_min_time_ms", 3000L) ?: 3000L

    val precachePercent: Double = rawJson?.optDouble("precache_percent", 0.1) ?: 0.1

    val isCacheWarmupEnabled: Boolean = rawJson?.optBoolean("is_cache_warmup_enabled", true) ?: true

    val isDownloadManagerBandwidthEnabled: Boolean = rawJson?.optBoolean("is_download_manager_bandwidth_enabled", false) ?: false

    val isPriorityTaskManagerDisabled: Boolean = rawJson?.optBoolean("is_priority_task_manager_disabled", false) ?: false

    /**
     * The keys fast, normal and poor default to 5, 2 and 0, so a missing JSON keeps them in
     * descending order.
     */
    val fastQuality: Int = rawJson?.optInt("fast", 5) ?: 5

    val normalQuality: Int = rawJson?.optInt("normal", 2) ?: 2

    val poorQuality: Int = rawJson?.optInt("poor", 0) ?: 0

    /**
     * Defaults of 2500000 and 1300000 keep fastBandwidth above normalBandwidth; values from JSON
     * are taken as they are, without checking that order.
     */
    val fastBandwidth: Int = rawJson?.optInt("fast_bandwidth", 2500000) ?: 2500000

    val normalBandwidth: Int = rawJson?.optInt("normal_bandwidth", 1300000) ?: 1300000

    val isPrioritiseAnyQualityCache: Boolean = rawJson?.optBoolean("prioritise_any_quality_cache", true) ?: true

    // Only the constructor values take part in equality; derived flags follow from them.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoStorageSettings) return false
        if (isPreloaderV2Enabled != other.isPreloaderV2Enabled) return false
        if (preloaderV2CacheLengthMs != other.preloaderV2CacheLengthMs) return false
        if (preloaderV2PrioritizeCacheOverBandwidth != other.preloaderV2PrioritizeCacheOverBandwidth) return false
        if (preloaderV2InternalCacheSizeBytes != other.preloaderV2InternalCacheSizeBytes) return false
        if (preloaderV2ExternalCacheSizeBytes != other.preloaderV2ExternalCacheSizeBytes) return false
        if (preloaderV2PlayerBufferForPriorityMs != other.preloaderV2PlayerBufferForPriorityMs) return false
        // A null raw object equals only another null one.
        if (rawJson != other.rawJson) return false
        return true
    }

    override fun hashCode(): Int {
        var result = isPreloaderV2Enabled.hashCode()
        result = result * 31 + preloaderV2CacheLengthMs.hashCode()
        result = result * 31 + preloaderV2PrioritizeCacheOverBandwidth.hashCode()
        result = result * 31 + preloaderV2InternalCacheSizeBytes.hashCode()
        result = result * 31 + preloaderV2ExternalCacheSizeBytes.hashCode()
        result = result * 31 + preloaderV2PlayerBufferForPriorityMs.hashCode()
        // A null raw object contributes 0, matching equals, which treats two nulls as equal.
        result = result * 31 + (rawJson?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The label and the jo field name differ from the class and property names; derived
        // properties are not printed, only the raw JSON.
        return "ClipsVideoStorageSettings(isPreloaderV2Enabled=" + isPreloaderV2Enabled +
            ", preloaderV2CacheLengthMs=" + preloaderV2CacheLengthMs +
            ", preloaderV2PrioritizeCacheOverBandwidth=" + preloaderV2PrioritizeCacheOverBandwidth +
            ", preloaderV2InternalCacheSizeBytes=" + preloaderV2InternalCacheSizeBytes +
            ", preloaderV2ExternalCacheSizeBytes=" + preloaderV2ExternalCacheSizeBytes +
            ", preloaderV2PlayerBufferForPriorityMs=" + preloaderV2PlayerBufferForPriorityMs +
            ", jo=" + rawJson + ")"
    }

    companion object
}
