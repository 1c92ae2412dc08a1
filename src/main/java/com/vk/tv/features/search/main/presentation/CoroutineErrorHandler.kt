/*
 * Reports uncaught coroutine exceptions to event tracking, acting as the exception handler element
 * of a coroutine context.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.metrics.eventtracking.EventTrackingHelper
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class CoroutineErrorHandler(
    key: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {

    /**
     * The context is ignored and the exception is only logged, never rethrown.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        EventTrackingHelper.logException(exception)
    }
}
