/*
 * Reloads the player once for a source error that calls for a reload. Errors that are not
 * OneVideoPlaybackException return early from the cast. After the first reload, the handled flag
 * makes every later call return nothing.
 */
package app.playback.errors

import com.vk.media.player.video.BaseVideoSource
import one.video.player.error.OneVideoPlaybackException
import video.playback.PlaybackAction
import video.playback.PlaybackErrors
import video.playback.ReloadPlayer

internal class SourceErrorHandler : ErrorHandler {

    private var handled = false

    override fun handle(error: Throwable, source: BaseVideoSource): List<PlaybackAction> {
        return ((error as? OneVideoPlaybackException) ?: return emptyList())
            .apply {
                // This return exits handle itself because apply's lambda is inline; otherwise run
                // yields the empty list.
                if (!handled && isUnrecoverableSource(this)) {
                    handled = true
                    return listOf(ReloadPlayer)
                }
            }
            .run { emptyList() }
    }

    /**
     * The decision comes from the error response found for the source error code. It falls back to
     * HTTP 400 only when there is no code, no response, or a null shouldReload; a false
     * shouldReload gives no reload.
     */
    private fun isUnrecoverableSource(error: OneVideoPlaybackException) =
        error.sourceError?.errorCode
            ?.let { PlaybackErrors.findErrorResponse(it) }
            ?.shouldReload
            ?: isHttpBadRequest(error)

    private fun isHttpBadRequest(error: OneVideoPlaybackException) =
        error.sourceError?.responseCode == 400

    companion object
}
