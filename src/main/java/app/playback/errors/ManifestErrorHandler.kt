/*
 * Asks for a delayed replay when a stream manifest fails. It acts only on a
 * OneVideoPlaybackException from a UrlVideoSource whose manifest source is a StreamVideoSource,
 * and only when the source error is marked recoverable or the manifest failed to parse. Every
 * other case yields no actions. It keeps no state, so the same error always gets the same answer.
 */
package app.playback.errors

import com.vk.media.player.video.UrlVideoSource
import com.vk.media.player.video.BaseVideoSource
import one.video.player.error.OneVideoPlaybackException
import videosource.StreamVideoSource
import video.playback.PlaybackAction
import video.playback.PlayWithDelay

internal class ManifestErrorHandler : ErrorHandler {

    override fun handle(error: Throwable, source: BaseVideoSource): List<PlaybackAction> {
        return if (
            error is OneVideoPlaybackException &&
            (source as? UrlVideoSource)?.manifestSource is StreamVideoSource
            && (isRecoverableSource(error) || isManifestMalformed(error))
        ) {
            listOf(PlayWithDelay(5000L))
        } else {
            emptyList()
        }
    }

    private fun isRecoverableSource(error: OneVideoPlaybackException) =
        error.sourceError?.isRecoverable == true

    private fun isManifestMalformed(error: OneVideoPlaybackException) =
        error.errorCode == OneVideoPlaybackException.ErrorCode.PARSING_MANIFEST_MALFORMED
}
