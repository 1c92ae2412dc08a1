/*
 * Coroutine exception handler that reports each exception it receives to ErrorReporter and does
 * nothing else. The key passed in becomes its context key.
 */
package live.sollevel.managers.centrifuge

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import com.vk.superapp.core.utils.ErrorReporter

class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        ErrorReporter.report(exception)
    }
}
