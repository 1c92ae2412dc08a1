/*
 * Answers the first renderer error that requires reinitialising with a renderer reinitialisation
 * followed by a player reload. After that one match, the handled flag makes every later call on
 * this instance return nothing.
 */
package app.playback.errors

import com.vk.media.player.video.BaseVideoSource
import one.video.player.error.OneVideoPlaybackException
import video.playback.PlaybackAction
import video.playback.ReloadPlayer
import video.playback.ReinitializeRenderer

internal class OneTimeRendererErrorHandler : ErrorHandler {

    private var handled = false

    override fun handle(error: Throwable, source: BaseVideoSource): List<PlaybackAction> {
        return if (
            !handled && error is OneVideoPlaybackException &&
            error.type == OneVideoPlaybackException.Type.RENDERER &&
            error.rendererError?.isReinitRequired == true
        ) {
            handled = true
            listOf(ReinitializeRenderer, ReloadPlayer)
        } else {
            emptyList()
        }
    }
}
