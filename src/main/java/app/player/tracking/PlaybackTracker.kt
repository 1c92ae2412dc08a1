/*
 * Defines the tracker lifecycle of attach, start and onDestroy. setState does nothing and
 * sessionKey returns empty unless overridden.
 */
package app.player.tracking

import com.vk.dto.common.VideoFile
import com.vk.media.player.video.UrlVideoSource
import com.vk.tv.features.player.presentation.TvPlayerQualityWrapper

interface PlaybackTracker {
    fun attach(player: UrlVideoSource?, videoFile: VideoFile?)
    fun setState(state: TvPlayerQualityWrapper) {
    }

    fun start()
    fun onDestroy()

    val sessionKey: String
        get() = ""
}
