package preload

/** How a preloader fills its cache. */
object PreloadPolicy {

    /**
     * [isEnabled] turns preloading on; [isParallel] loads several items at once;
     * [prioritizeCacheOverBandwidth] plays from the cache even when the network is fast;
     * [preloadLengthUs] is how much of each item is loaded ahead; [cacheSizeBytes] bounds the cache.
     */
    data class Config(
        val isEnabled: Boolean,
        val isParallel: Boolean,
        val prioritizeCacheOverBandwidth: Boolean,
        val preloadLengthUs: Long,
        val cacheSizeBytes: Long
    )
}
