package videostorage

import com.vk.dratavan.autoplay.VideoUIEventDispatcher
import com.vk.media.player.video.UrlVideoSource
import com.vk.mediastore.media.VideoCacheIdImpl
import one.video.offline.DownloadInfo
import one.video.player.model.VideoContentType
import videodownload.VideoDownloadTracker
import videosource.DownloadableSource

/**
 *  Tracks the download state of the current video and forwards changes to the UI.
 *
 *  @param videoProvider Function to get the current video, or a failure
 *  @param eventRegistry Source of download updates for the messages cache.
 *  @param uiEventDispatcher will update ui when download status is changed.
 *  @param cacheCleaner used for cleaning the clips cache after playback
 */
class DownloadStatusListener(
    private val videoProvider: () -> Result<UrlVideoSource?>,
    private val eventRegistry: VideoDownloadTracker,
    private val uiEventDispatcher: VideoUIEventDispatcher,
    private val cacheCleaner: ClipsStorageCleaner?
) : VideoDownloadTracker.Listener {

    private var lastDownloadInfo: DownloadInfo? = null

    /**
     * Captured once at construction. A later change of video does not update it.
     */
    private val videoKey: String

    init {
        val video: UrlVideoSource? = currentVideo()
        videoKey = video?.downloadKey().orEmpty()
        // Only MESSAGES-cache videos are registered for updates. Others never receive
        // onDownloadsChanged.
        video?.cacheId()?.let { cacheIdImpl ->
            if (cacheIdImpl == VideoCacheIdImpl.MESSAGES) {
                eventRegistry.addListener(cacheIdImpl, this)
            }
        }
    }

    /**
     * A failed provider is treated the same as no video.
     */
    private fun currentVideo(): UrlVideoSource? = videoProvider().getOrNull()

    fun onPlaybackEnded() {
        val currentVideo = currentVideo() ?: return

        val videoContentType = currentVideo.source()
        if (videoContentType is DownloadableSource) {
            // For a tracked download the entry is removed and cache cleaning is skipped.
            if (eventRegistry.isTracked(videoContentType.url())) {
                eventRegistry.removeDownload(videoContentType.id(), videoContentType.url())
                return
            }
        }

        // The clips cache is cleared only for a downloaded DASH video in PiP, and only when a
        // cleaner was given.
        if (currentVideo.isDownloaded() && currentVideo.isPip() && videoContentType.contentType() == VideoContentType.DASH) {
            cacheCleaner?.removeCachedVideo(currentVideo)
        }
    }

    override fun onDownloadsChanged(downloadMap: Map<String, DownloadInfo>) {
        val download = downloadMap[videoKey] ?: return

        // Updates whose c() and b() match the last forwarded one are dropped, so the UI sees only
        // changes.
        if (lastDownloadInfo?.c() == download.c() && download.b() == lastDownloadInfo?.b()) {
            return
        }

        lastDownloadInfo = download

        uiEventDispatcher.onDownloadChanged(download)
    }
}
