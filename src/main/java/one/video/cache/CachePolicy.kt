/*
 * Describes whether video may be cached and allowed offline; the sized variant also carries
 * minBytes and maxBytes.
 */
package one.video.cache

sealed class CachePolicy(val cacheable: Boolean, val offlineAllowed: Boolean) {

    class DefaultCachePolicy(
        cacheable: Boolean,
        offlineAllowed: Boolean
    ) : CachePolicy(cacheable, offlineAllowed)

    class SizedCachePolicy(
        cacheable: Boolean,
        offlineAllowed: Boolean,
        val minBytes: Long,
        val maxBytes: Long
    ) : CachePolicy(cacheable, offlineAllowed)
}
