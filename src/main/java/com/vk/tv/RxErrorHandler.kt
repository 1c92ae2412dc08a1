/*
 * Unwraps an UndeliverableException to its cause, then sends an InterruptedException to L.w and
 * any other error to EventTracking.logException.
 */
package com.vk.tv

import com.vk.log.L
import com.vk.metrics.eventtracking.EventTracking
import io.reactivex.rxjava3.exceptions.UndeliverableException

internal object RxErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        var error = e
        // If the cause is null, the UndeliverableException itself is passed on and reported.
        if (error is UndeliverableException && error.cause != null) {
            error = error.cause!!
        }
        if (error is InterruptedException) {
            L.w(error)
        } else {
            EventTracking.logException(error)
        }
    }
}
