/*
 * Reloads the player on the first UNEXPECTED-type playback error only; the handled flag then makes
 * every later call on this instance return nothing.
 */
package app.playback.errors

import com.vk.media.player.video.BaseVideoSource
import one.video.player.error.OneVideoPlaybackException
import video.playback.PlaybackAction
import video.playback.ReloadPlayer

internal class UnexpectedErrorHandler : ErrorHandler {

    private var handled = false

    override fun handle(error: Throwable, source: BaseVideoSource): List<PlaybackAction> =
        if (
            !handled && error is OneVideoPlaybackException &&
            error.type == OneVideoPlaybackException.Type.UNEXPECTED
        ) {
            handled = true
            listOf(ReloadPlayer)
        } else {
            emptyList()
        }
}
