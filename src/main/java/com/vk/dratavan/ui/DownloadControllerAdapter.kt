/*
 * Adapts a DownloadButtonView to the DownloadButtonController interface by forwarding each call.
 * Download info is first converted into a button state through TimeFormatter, and download keys
 * come from the app's downloads service.
 */
package com.vk.dratavan.ui

import android.view.View
import appcore.AppContainer
import com.vk.dto.common.VideoFile
import downloadbutton.DownloadButtonView
import downloadcontrol.DownloadButtonController
import dratavan.TimeFormatter
import one.video.offline.DownloadInfo

internal class DownloadControllerAdapter(private val downloader: DownloadButtonView) : DownloadButtonController {

    override fun setVideo(videoFile: VideoFile) {
        downloader.setVideo(videoFile)
    }

    override fun bindDownloadState(downloadInfo: DownloadInfo, downloadUniqueKey: String) {
        downloader.bindDownloadState(TimeFormatter.toDownloadState(downloadInfo), downloadUniqueKey)
    }

    override fun getDownloadKey(videoKey: String): String =
        AppContainer.instance().downloads().getDownloadKey(videoKey)

    /**
     * Requires the button to be an Android View; otherwise the cast throws.
     */
    override fun getView(): View = downloader as View

    override fun setTint(tint: Int) {
        downloader.setTint(tint)
    }
}
