package downloadstate

import one.video.offline.DownloadInfo

/** The download is running now. */
fun DownloadInfo.State.isDownloading(): Boolean = this == DownloadInfo.State.STATE_DOWNLOADING

/** The download was not stopped by the user. */
fun DownloadInfo.State.isNotStopped(): Boolean = this != DownloadInfo.State.STATE_STOPPED
