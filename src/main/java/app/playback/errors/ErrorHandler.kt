/*
 * Contract mapping a playback error and its video source to a list of playback actions.
 */
package app.playback.errors

import com.vk.media.player.video.BaseVideoSource
import video.playback.PlaybackAction

internal interface ErrorHandler {
    fun handle(error: Throwable, source: BaseVideoSource): List<PlaybackAction>
}
