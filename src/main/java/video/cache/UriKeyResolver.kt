package video.cache

import android.net.Uri
import androidx.media3.datasource.DataSpec

internal class UriKeyResolver : CacheKeyResolver {
    private val uniqueTagParam = "c_uniq_tag"

    /**
     * A non-null i is used as-is, and only otherwise is a key derived from a.
     */
    override fun buildCacheKey(dataSpec: DataSpec): String = dataSpec.key ?: resolveKey(dataSpec.uri)

    // Hierarchical URIs may carry their own cache tag; otherwise the URI hash is the key.
    override fun resolveKey(uri: Uri): String = uri.run {
        // getQueryParameter throws on opaque URIs, so they skip the tag lookup and fall back to
        // the hash.
        if (isOpaque) {
            null
        } else {
            getQueryParameter(uniqueTagParam)
        }
    } ?: uri.hashCode().toString()
}
