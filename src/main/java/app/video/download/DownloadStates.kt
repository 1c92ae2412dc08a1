/*
 * Boolean shortcuts for a download state: two compare against one constant each, and isNotStopped
 * negates isStopped.
 */
package app.video.download

import one.video.offline.DownloadInfo

val DownloadInfo.State.isDownloading: Boolean get() = this == DownloadInfo.State.STATE_DOWNLOADING
val DownloadInfo.State.isStopped: Boolean get() = this == DownloadInfo.State.STATE_STOPPED
val DownloadInfo.State.isNotStopped: Boolean get() = !isStopped
