/*
 * Lets the bottom bar get download controllers from VideoFullscreenBottomBarView, using the view's
 * own context instead of the one passed in.
 */
package com.vk.dratavan.ui

import android.content.Context
import downloadcontrol.DownloadButtonController
import downloadcontrol.DownloadButtonProvider

internal class DownloadControllerProvider(private val view: VideoFullscreenBottomBarView) : DownloadButtonProvider {
    override fun create(context: Context): DownloadButtonController = view.createDownloadController()
}
