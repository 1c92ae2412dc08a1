/*
 * Fetches a subscription token for the channel named in a SubscriptionTokenEvent and passes it, or
 * an error, to an optional callback. The provider is asked for a one-element list holding just
 * that channel. Failures and caught exceptions collapse into NoInternet (only for an IOException)
 * or UndefinedError, and these are turned into new exception instances for the callback.
 */
package live.sollevel.managers.centrifuge

import com.squareup.moshi.JsonDataException
import java.io.IOException
import live.sollevel.commonui.error.FullScreenError
import outcome.OperationResult
import realtime.SubscriptionTokenEvent
import realtime.TokenCallback
import com.vk.superapp.core.utils.ErrorReporter

class SubscriptionTokenFetcher(
    private val owner: CentrifugeStreamEventsChannel,
    private val event: SubscriptionTokenEvent,
    private val callback: TokenCallback?
) {
    suspend fun fetchToken() {
        // Exceptions outside these three types propagate to the caller, and the callback is never
        // completed.
        val result = try {
            when (val response = owner.subscriptionTokenProvider.fetchTokens(listOf(event.channel))) {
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
            callback?.complete(
                null,
                result.value.data.tokens.firstOrNull { it.channel == event.channel }?.token
            )
        }
        if (result is OperationResult.Failure) {
            if (result.error == FullScreenError.NoInternet) {
                callback?.complete(IOException(), null)
            } else {
                callback?.complete(JsonDataException(), null)
            }
        }
    }
}
