/*
 * Turns a bridge event's failure into the ClientError sent back to the page: bad parameters, a
 * user denial, or a thrown error. The event and bridge are passed in, but the reason chosen
 * depends only on which method is called and, for fromThrowable, on the throwable's type.
 */
package app.bridge.api

import app.api.error.ClientError
import app.api.error.ClientError.ClientErrorReason
import app.api.error.JsApiMessagePayload
import app.api.error.ReasonConnectionLost
import app.api.error.ReasonInvalidParams
import app.api.error.ReasonUnknownError
import com.vk.superapp.browser.internal.bridges.js.JsApiBridge
import com.vk.superapp.js.bridge.events.EventNames
import java.io.IOException

/**
 * The client errors a bridge event of [EventNames] fails with.
 */
internal object JsErrorFactory {

    /**
     * The invalid-params reason carries no details.
     */
    fun invalidParams(event: EventNames, bridge: JsApiBridge): ClientError =
        ClientError(errorData = ClientErrorReason.ReasonInvalidParamsValue(ReasonInvalidParams()))

    /**
     * The denial goes out with a null message.
     */
    fun userDenied(event: EventNames, bridge: JsApiBridge): ClientError =
        ClientError(errorData = ClientErrorReason.ReasonUserDeniedValue(JsApiMessagePayload(message = null)))

    /** A network failure is a lost connection; anything else an unknown error with its message. */
    fun fromThrowable(event: EventNames, bridge: JsApiBridge, throwable: Throwable): ClientError =
        if (throwable is IOException) {
            // Subclasses count too, so a SocketTimeoutException also becomes a lost connection.
            ClientError(errorData = ClientErrorReason.ReasonConnectionLostValue(ReasonConnectionLost()))
        } else {
            // When the throwable has no message, the description is null.
            ClientError(
                errorData = ClientErrorReason.ReasonUnknownErrorValue(ReasonUnknownError(errorDescription = throwable.message))
            )
        }
}
