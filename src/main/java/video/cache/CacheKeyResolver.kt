package video.cache

import android.net.Uri
import androidx.media3.datasource.cache.CacheKeyFactory as d_2

/**
 * Maps a URI to the string under which its cached data is stored.
 */
internal interface CacheKeyResolver : d_2 {
    public fun resolveKey(uri: Uri): String
}
