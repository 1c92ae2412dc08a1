/*
 * Picks where to resume an autoplay video: its live position, or a stored one if nothing has
 * played yet.
 */
package com.vk.dratavan.autoplay.delegate

import com.vk.dratavan.autoplay.AutoPlayController
import com.vk.dratavan.autoplay.AutoPlayListener
import com.vk.dratavan.autoplay.PlaybackPositionStore
import downloads.DownloadStateListener

class ExtendedAutoplayDelegate protected constructor() : VideoAutoplayDelegate(null), AutoPlayListener, DownloadStateListener {

    companion object {

        /**
         * When the controller is paused at position 0 or below, the position saved in
         * PlaybackPositionStore is used; otherwise the live position wins, even while paused.
         */
        fun getResumePosition(controller: AutoPlayController): Long =
            if (!controller.isPlaying && controller.position <= 0) {
                PlaybackPositionStore.getSavedPosition(controller.videoFile)
            } else {
                controller.position
            }

    }

}
