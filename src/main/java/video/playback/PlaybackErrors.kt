/*
 * Classifies playback errors. A throwable counts as a network error if its cause passes the API
 * library's network check, or if it is a player exception with a connection-failed or timeout
 * code. Error responses are looked up by code.
 */
package video.playback

import com.vk.api.request.core.isNetworkError
import com.vk.dratavan.autoplay.helper.error.ErrorResponse
import one.video.player.error.OneVideoPlaybackException

internal object PlaybackErrors {

    val NETWORK_ERROR_CODES = setOf(
        OneVideoPlaybackException.ErrorCode.IO_NETWORK_CONNECTION_FAILED,
        OneVideoPlaybackException.ErrorCode.IO_NETWORK_CONNECTION_TIMEOUT
    )

    fun isNetworkError(e: Throwable?): Boolean {
        // A null error or a null cause makes the first test yield null, and == true turns that
        // into false.
        return e?.cause?.let { com.vk.api.request.core.isNetworkError(it) } == true ||
                e is OneVideoPlaybackException && e.errorCode in NETWORK_ERROR_CODES
    }

    fun findErrorResponse(code: String): ErrorResponse? {
        // Compares each entry's code as a string, so the match must be exact text. Returns null
        // when no entry matches.
        return ErrorResponse.entries.find { it.code.toString() == code }
    }
}
