package videostorage

import com.vk.media.player.video.UrlVideoSource
import com.vk.mediastore.storage.ClipsVideoStorage

object ClipsStorageCleaner {

    /**
     * Removes the entry keyed by the playback URI string, only when ClipsVideoStorage is enabled.
     */
    fun removeCachedVideo(video: UrlVideoSource) {
        val storage = ClipsVideoStorage
        if (storage.isEnabled()) {
            storage.remove(video.playbackSource().uri.toString())
        }
    }
}
