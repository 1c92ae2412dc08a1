/*
 * Every method and the isNetworkAllowed getter delegate to a defaults object. That object does
 * nothing and answers with an empty string, null or false. An implementation must supply only
 * isEnabled and may override the rest.
 */
package app.video.ui

import com.vk.dto.common.VideoFile
import one.video.offline.DownloadInfo
import one.video.offline.DownloadTracker

interface VideoDownloadManager {
    fun addDownloadListener(listener: DownloadTracker.Listener) {
        VideoDownloadManagerDefaults.addDownloadListener(this, listener)
    }

    /**
     * The default ignores fileId and returns an empty string.
     */
    fun getDownloadPath(fileId: String): String {
        return VideoDownloadManagerDefaults.getDownloadPath(this, fileId)
    }

    fun getDownloadInfo(file: VideoFile): DownloadInfo? {
        return VideoDownloadManagerDefaults.getDownloadInfo(this, file)
    }

    /**
     * The default returns false on its own and does not consult getDownloadInfo, so overriding one
     * does not change the other.
     */
    fun isDownloaded(file: VideoFile): Boolean {
        return VideoDownloadManagerDefaults.isDownloaded(this, file)
    }

    /** Built-in enablement and capabilities */
    val isEnabled: Boolean
    /**
     * A getter that delegates to the defaults on each read, false unless overridden.
     */
    val isNetworkAllowed: Boolean
        get() = VideoDownloadManagerDefaults.isNetworkAllowed(this)

    object VideoDownloadManagerDefaults {
        fun addDownloadListener(_this: VideoDownloadManager, listener: DownloadTracker.Listener) {}
        fun getDownloadPath(_this: VideoDownloadManager, fileId: String): String = ""
        fun getDownloadInfo(_this: VideoDownloadManager, file: VideoFile): DownloadInfo? = null
        fun isDownloaded(_this: VideoDownloadManager, file: VideoFile): Boolean = false
        fun isNetworkAllowed(_this: VideoDownloadManager): Boolean = false
    }
}
