/*
 * Answers j9.d_2 lookups from a media3 Cache obtained through cacheProvider on each lookup call:
 * the key is mapped with BannerItem.toCacheKey, its content metadata read, and the range from zero
 * to the stored length checked. Removal, h and g do nothing beyond returning -1 or an empty list,
 * and d always hands back one shared entry.
 */
package app.cache2

import androidx.media3.datasource.cache.Cache
import q3.k_2

class CacheSource(
    private val cacheProvider: () -> Cache,
) : j9.d_2 {
    /**
     * Created on first use by d and reused afterwards; it wraps an empty byte array.
     */
    private val entryLazy = lazy {
        CacheSourceEntry(h9.b_2(ByteArray(0)))
    }

    override fun b() {}

    override fun c(key: String, metadata: Any?): Boolean = e(key, metadata)

    // Returns a file-backed resource only when the whole entry is already cached.
    @Throws(Cache.CacheException::class)
    override fun f(key: String, metadata: Any?): h9.a_2? {
        val cache = cacheProvider()
        val cacheKey = BannerItem.Companion.toCacheKey(key)
        val contentMetadata = cache.b(cacheKey)
        // Metadata equal to k_2.c ends the lookup with null before any span query.
        if (contentMetadata == k_2.c) {
            return null
        }

        val span = cache.i(cacheKey, 0L, q3.i_2.b(contentMetadata))
        return if (span.d) h9.c_2.b(span.e) else null
    }

    override fun a() {}

    override fun remove(key: String): Long = -1L

    override fun d(key: String, metadata: Any?): j9.d_2.b_2 = getCachedEntry()

    override fun isExternal(): Boolean = true

    private fun getCachedEntry(): CacheSourceEntry = entryLazy.value

    override fun h(entry: j9.d_2.a_2): Long = -1L

    override fun e(key: String, metadata: Any?): Boolean {
        val cache = cacheProvider()
        val cacheKey = BannerItem.Companion.toCacheKey(key)
        val contentMetadata = cache.b(cacheKey)
        if (contentMetadata == k_2.c) return false
        val contentLength = q3.i_2.b(contentMetadata)
        return cache.l(cacheKey, 0L, contentLength)
    }

    override fun g(): Collection<j9.d_2.a_2> = ArrayList()

    private class CacheSourceEntry(
        private val entry: h9.a_2,
    ) : j9.d_2.b_2 {
        override fun q(): Boolean = true

        override fun s(metadata: Any?): h9.a_2 = entry

        override fun r(callback: i9.f_2, metadata: Any?) {}
    }
}
