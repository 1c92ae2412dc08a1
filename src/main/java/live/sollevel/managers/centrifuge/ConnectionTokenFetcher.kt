/*
 * Fetches a connection token from the channel's token provider and reports the outcome to an
 * optional callback. Provider failures and caught exceptions collapse into NoInternet (only for an
 * IOException) or UndefinedError, and these are then turned into new exception instances for the
 * callback.
 */
package live.sollevel.managers.centrifuge

import com.squareup.moshi.JsonDataException
import java.io.IOException
import live.sollevel.commonui.error.FullScreenError
import outcome.OperationResult
import realtime.TokenCallback
import com.vk.superapp.core.utils.ErrorReporter

class ConnectionTokenFetcher(
    private val channel: CentrifugeStreamEventsChannel,
    private val callback: TokenCallback?
) {
    suspend fun fetchToken() {
        // Exceptions outside these three types propagate to the caller, and the callback is never
        // completed.
        val result = try {
            when (val response = channel.tokenProvider.fetchToken()) {
                is OperationResult.Success -> response
                // Any API failure counts as undefined; only a thrown IOException means no internet
                is OperationResult.Failure -> OperationResult.failure(FullScreenError.UndefinedError)
            }
        } catch (e: IOException) {
            ErrorReporter.report(e)
            OperationResult.failure(FullScreenError.NoInternet)
        } catch (e: JsonDataException) {
            ErrorReporter.report(e)
            OperationResult.failure(FullScreenError.UndefinedError)
        } catch (e: IllegalStateException) {
            ErrorReporter.report(e)
            OperationResult.failure(FullScreenError.UndefinedError)
        }
        if (result is OperationResult.Success) {
            callback?.complete(null, result.value.token)
        }
        if (result is OperationResult.Failure) {
            // NoInternet becomes a new IOException. Any other error, such as one from a
            // JsonDataException or IllegalStateException, becomes a new JsonDataException.
            if (result.error == FullScreenError.NoInternet) {
                callback?.complete(IOException(), null)
            } else {
                callback?.complete(JsonDataException(), null)
            }
        }
    }
}
