/*
 * Gets message videos downloaded to the cache before they are used. Items that are outside the
 * messages cache, or already fully cached, complete at once. Otherwise a listener is registered
 * and a download is enqueued, and the returned subject finishes when that listener sees the
 * download complete or fail. attachListener, which is passed in a block to l, removes the listener
 * from the cache.
 */
package app.mediasource

import com.vk.media.player.video.BaseVideoSource
import com.vk.mediastore.media.VideoCacheIdImpl
import io.reactivex.rxjava3.subjects.CompletableSubject
import one.video.cache.VideoCacheManager
import one.video.offline.DownloadInfo
import io.reactivex.rxjava3.core.Completable
import videosource.VideoSource
import videoid.VideoMediaId

class OfflineVideoSource(val cache: VideoCacheManager) : MediaSourceProvider {

    override fun resolve(item: BaseVideoSource): Completable {
        val mediaId = item.mediaId
        // Only a VideoMediaId in the messages cache is handled; any other item needs no work from
        // this provider.
        if (mediaId !is VideoMediaId || mediaId.cacheId != VideoCacheIdImpl.MESSAGES) {
            return Completable.complete()
        }
        // When the download is already complete, the listener is created but never added to the
        // cache.
        val isCompleted = cache.isCompleted(mediaId.key, mediaId.cacheId)
        val stream = CompletableSubject.create()
        val listener = DownloadStateListener(mediaId, stream)
        if (isCompleted) {
            stream.onComplete()
        } else {
            cache.addListener(mediaId.cacheId, listener)
            cache.enqueueDownload(mediaId)
        }
        return stream.l {
            attachListener(mediaId, listener)
        }
    }

    private fun attachListener(
        mediaId: VideoSource,
        listener: DownloadStateListener
    ) {
        cache.removeListener(
            (mediaId as VideoMediaId).cacheId,
            listener
        )
    }

    private class DownloadStateListener(
        private val mediaId: VideoSource,
        private val subject: CompletableSubject
    ) : VideoCacheManager.CacheListener {

        override fun onInfosChanged(infos: Map<String, DownloadInfo>) {
            // If the map lacks this key, or holds any state other than completed or failed, the
            // subject stays pending until a later update.
            val info = infos[(mediaId as VideoMediaId).key]
            when (info?.state) {
                // A CompletableSubject ignores terminal events after its first one, so repeated
                // completed or failed updates have no further effect.
                DownloadInfo.State.STATE_COMPLETED -> subject.onComplete()
                DownloadInfo.State.STATE_FAILED -> subject.onError(IllegalStateException("failed to load ${mediaId.key}"))
                else -> {}
            }
        }
    }
}
