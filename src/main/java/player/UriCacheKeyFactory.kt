/*
 * Keys cache entries by the full URI string alone, ignoring every other DataSpec field.
 */
package player

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory

class UriCacheKeyFactory : CacheKeyFactory {

    override fun buildCacheKey(dataSpec: DataSpec): String {
        return d(dataSpec.uri)
    }

    fun d(uri: Uri): String {
        return uri.toString()
    }
}
