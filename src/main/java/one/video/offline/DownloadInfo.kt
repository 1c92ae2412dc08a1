package one.video.offline

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.offline.Download

/**
 * What the trackers keep of one download: the item to play it back from and its state.
 */
class DownloadInfo(download: Download) {

    val item: MediaItem = download.request.toMediaItem()

    val state: State = State.fromValue(download.state)

    /** How much is downloaded, 0 to 100 (C.PERCENTAGE_UNSET when unknown). */
    val percentDownloaded: Float = download.percentDownloaded

    /**
     * The download states, in the values the download manager reports.
     */
    enum class State(val value: Int) {
        STATE_QUEUED(Download.STATE_QUEUED),
        STATE_STOPPED(Download.STATE_STOPPED),
        STATE_DOWNLOADING(Download.STATE_DOWNLOADING),
        STATE_COMPLETED(Download.STATE_COMPLETED),
        STATE_FAILED(Download.STATE_FAILED),
        STATE_REMOVING(Download.STATE_REMOVING),
        STATE_RESTARTING(Download.STATE_RESTARTING);

        companion object {
            fun fromValue(value: Int): State = values().first { it.value == value }
        }
    }
}
