/*
 * Cache key factory that can also derive a key straight from a Uri.
 */
package video.cache

import android.net.Uri
import androidx.media3.datasource.cache.CacheKeyFactory

internal interface CacheKeyResolver : CacheKeyFactory {
    public fun resolveKey(uri: Uri): String
}
