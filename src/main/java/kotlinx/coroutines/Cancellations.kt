/*
 * Builds a CancellationException with the given message, then attaches the cause through
 * initCause, because that exception class has no constructor that takes a cause.
 */
package kotlinx.coroutines

import java.util.concurrent.CancellationException

/**
 * Creates a [CancellationException].
 */
object Cancellations {

    @JvmStatic
    fun create(message: String, cause: Throwable): CancellationException {
        val exception = CancellationException(message)
        exception.initCause(cause)
        return exception
    }
}
