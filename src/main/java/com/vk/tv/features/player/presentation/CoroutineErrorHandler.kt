/*
 * Serves as a coroutine exception handler that logs each uncaught exception through EventTracking
 * and then runs the supplied onError callback.
 */
package com.vk.tv.features.player.presentation

import com.vk.metrics.eventtracking.EventTracking
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

// Helper class for CoroutineExceptionHandler
internal class CoroutineErrorHandler(
	key: CoroutineExceptionHandler.Key,
	private val onError: () -> Unit
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
	
	/**
	 * Logging runs first, so the exception is recorded even if onError itself throws.
	 */
	override fun handleException(context: CoroutineContext, exception: Throwable) {
		EventTracking.logException(exception)
		onError()
	}
}
