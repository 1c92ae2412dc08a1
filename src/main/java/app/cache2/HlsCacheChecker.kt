/*
 * Loads an HLS playlist through the offline factory, reading via the given cache, then checks each
 * segment's URI, resolved against the playlist base, for a cached range covering its full stored
 * length.
 */
package app.cache2

import android.net.Uri
import java.io.IOException
import m3.h0_2
import music.offline.datasource.OfflineMusicFactory
import p3.g_2

class HlsCacheChecker(
    private val cache: androidx.media3.datasource.cache.a_2,
    private val loader: OfflineMusicFactory,
) {
    // True only when the playlist parses and every one of its segments is fully cached.
    @Throws(IOException::class)
    fun isPlaylistCached(uri: Uri, key: String): Boolean {
        val dataSpec = g_2.b_2()
            .b(key)
            .j(uri)
            .a()

        val dataSource = loader.create().a(uri, p3.e_2(cache, dataSpec))
        val playlist = dataSource as? androidx.media3.exoplayer.hls.playlist.b_2 ?: return false
        // An empty segment list makes all return true, so such a playlist counts as cached.
        return playlist.r.all { segment ->
            val segmentKey = h0_2.f(playlist.a, segment.a).toString()
            val contentLength = cache.q().b(segmentKey).a("exo_len", -1L)
            contentLength != -1L && cache.q().l(segmentKey, 0L, contentLength)
        }
    }
}
