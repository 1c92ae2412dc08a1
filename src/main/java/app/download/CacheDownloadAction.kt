/*
 * Overrides task creation of the HLS downloader base class. The inferred content type picks one of
 * three paths: a Cell with a DASH manifest parser, an HlsCacheDownloader with an HLS playlist
 * parser, or the base class factory.
 */
package app.download

import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.offline.DownloadRequest
import dash.DashManifestParser
import hls.HlsPlaylistParser
import java.util.concurrent.Executor
import offline.Downloader
import offline.HlsDownloader
import provider.AppContextProvider
import util.Util

class CacheDownloadAction(
    val cache: CacheDataSource.Factory,
    val clock: AppContextProvider.Clock,
    private val executor: Executor,
    private val defaultOffset: Long = 0,
    private val defaultDuration: Long? = null
) : HlsDownloader(
    cache,
    executor
) {
    override fun createTask(request: DownloadRequest): Downloader {
        // Content type 0 is DASH, 2 is HLS; anything else goes to the base factory
        return when (Util.inferContentType(request.b, request.c)) {
            // When defaultDuration is null, the value passed is clock.now() plus defaultOffset,
            // read when the task is created: now 5000 and offset 200 give 5200.
            0 -> Cell(
                request.b,
                request.d,
                cache,
                defaultOffset,
                defaultDuration ?: (clock.now() + defaultOffset),
                DashManifestParser(),
                executor
            )
            // Takes the same arguments as the Cell branch, with its own clock reading.
            2 -> HlsCacheDownloader(
                request.b,
                request.d,
                cache,
                defaultOffset,
                defaultDuration ?: (clock.now() + defaultOffset),
                HlsPlaylistParser(),
                executor
            )
            else -> super.createTask(request)
        }
    }
}
