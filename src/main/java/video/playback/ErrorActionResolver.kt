/*
 * Turns a playback error into the actions to take by asking a fixed chain of handlers in order.
 * The first handler whose result is still non-null after nullIfEmpty decides the outcome. If no
 * handler gives such a result, the single FallbackAction is used.
 */
package video.playback

import app.playback.errors.ErrorHandler
import app.playback.errors.ManifestErrorHandler
import app.playback.errors.OneTimeRendererErrorHandler
import app.playback.errors.RepeatedRendererErrorHandler
import app.playback.errors.RetryLimitErrorHandler
import app.playback.errors.SourceErrorHandler
import app.playback.errors.SourceFallbackErrorHandler
import app.playback.errors.UnexpectedErrorHandler
import com.vk.core.extensions.nullIfEmpty
import com.vk.media.player.video.BaseVideoSource

internal class ErrorActionResolver {

    /**
     * Order sets precedence: the renderer handlers are tried first, source handling comes next,
     * and UnexpectedErrorHandler is last.
     */
    val handlers: List<ErrorHandler> = listOf(
        OneTimeRendererErrorHandler(),
        RepeatedRendererErrorHandler(),
        SourceFallbackErrorHandler(),
        SourceErrorHandler(),
        RetryLimitErrorHandler(),
        ManifestErrorHandler(),
        UnexpectedErrorHandler()
    )

    fun resolve(e: Throwable, source: BaseVideoSource): List<PlaybackAction> {
        // firstNotNullOfOrNull stops at the first non-null result. For example, if the first two
        // handlers give nothing and SourceFallbackErrorHandler gives a list, that list is returned
        // and the later handlers are never called.
        val actions = handlers.firstNotNullOfOrNull { it.handle(e, source).nullIfEmpty() }
            ?: listOf(FallbackAction)

        return actions
    }
}
