/*
 * Reloads the player, with a message when one exists, the first time a renderer or decoder error
 * is seen. Errors are keyed by the message of the decoder error nested in the renderer error, or
 * an empty string when there is none. Counts live in a map for the life of the instance and are
 * never cleared.
 */
package app.playback.errors

import com.vk.core.extensions.nullIfEmpty
import com.vk.media.player.video.BaseVideoSource
import one.video.player.error.OneVideoPlaybackException
import video.playback.PlaybackAction
import video.playback.ReloadPlayer
import video.playback.ShowErrorMessage

internal class RepeatedRendererErrorHandler : ErrorHandler {

    private val errorCounts = HashMap<String, Int>()

    override fun handle(error: Throwable, source: BaseVideoSource): List<PlaybackAction> {
        // isRepeatedError runs first and always counts the error, even when it is neither kind, so
        // such errors still use up their key's one chance.
        if (!isRepeatedError(error) && (isRecoverableRendererError(error) || isDecoderError(error))) {
            return buildList {
                // No ShowErrorMessage is added for an empty message, but ReloadPlayer is still
                // added after it.
                errorMessageOf(error).nullIfEmpty()?.let {
                    this.add(ShowErrorMessage(it))
                }
                this.add(ReloadPlayer)
            }
        }
        return emptyList()
    }

    /**
     * Matches renderer errors that do not need reinitialising, the opposite of the case
     * OneTimeRendererErrorHandler takes.
     */
    private fun isRecoverableRendererError(error: Throwable) =
        error is OneVideoPlaybackException
            && error.type == OneVideoPlaybackException.Type.RENDERER
            && error.rendererError?.isReinitRequired != true

    /**
     * Example: the first call with message "m" finds 0, stores 1 and returns false; the second
     * finds 1, stores 2 and returns true. Errors without a decoder message share one key.
     */
    private fun isRepeatedError(error: Throwable): Boolean {
        val errorMessage = errorMessageOf(error)
        val count = errorCounts.getOrDefault(errorMessage, 0)
        errorCounts[errorMessage] = count + 1
        return count >= 1
    }

    /**
     * The ordinal range matches every ErrorCode declared from DECODER_INIT_FAILED through
     * DECODING_FORMAT_UNSUPPORTED, so reordering the enum changes the result.
     */
    private fun isDecoderError(error: Throwable) =
        error is OneVideoPlaybackException
            && error.errorCode.ordinal in OneVideoPlaybackException.ErrorCode.DECODER_INIT_FAILED.ordinal..OneVideoPlaybackException.ErrorCode.DECODING_FORMAT_UNSUPPORTED.ordinal

    private fun errorMessageOf(error: Throwable) =
        (error as? OneVideoPlaybackException)?.rendererError?.decoderError?.message.orEmpty()

    companion object
}
