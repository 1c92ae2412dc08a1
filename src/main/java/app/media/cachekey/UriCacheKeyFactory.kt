/*
 * Resolves cache keys as the Uri's string form; the spec overload forwards spec.a to the Uri
 * overload.
 */
package app.media.cachekey

import android.net.Uri
import p3.g_2
import video.cache.CacheKeyResolver

class UriCacheKeyFactory : CacheKeyResolver {
    override fun resolveKey(spec: g_2): String {
        return resolveKey(spec.a)
    }

    override fun resolveKey(uri: Uri): String {
        return uri.toString()
    }
}
