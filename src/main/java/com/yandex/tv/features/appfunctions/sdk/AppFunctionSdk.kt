/*
 * Forwards app function enable and disable requests to a lazily created service client, but only
 * while the process is in the foreground. A process lifecycle observer, registered on the main
 * thread after construction, reports each start and stop to the service and updates a state flow.
 * Each public suspend call first waits on that flow, then suspends until the returned future
 * finishes.
 */
package com.yandex.tv.features.appfunctions.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.yandex.tv.services.common.ServiceFuture
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine

@Keep
class AppFunctionSdk(
    private val context: Context,
) {
    /**
     * Created on first use, which is the first lifecycle event or public call, whichever comes
     * first.
     */
    private val appFunctionsServiceSdk2 by lazy { AppFunctionServiceSdk2.Factory.create(context) }

    /**
     * Starts false, so any call made before the first ON_START suspends. ON_STOP resets it, so
     * calls issued in the background wait for the next start.
     */
    private val isApplicationOpened = MutableStateFlow(false)

    // Failures of the service call are delivered as a failed Result instead of being thrown.
    private suspend fun <T> ServiceFuture<T>.await(): Result<T> = suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { cancel(true) }
        // Exactly one callback resumes the coroutine. Cancelling the coroutine cancels the future
        // through the handler registered above.
        whenDone(
            { result -> continuation.resume(Result.success(result)) },
            { throwable -> continuation.resume(Result.failure(throwable)) },
        )
    }

    init {
        bindToAppLifecycleIfRequired()
    }

    private fun bindToAppLifecycleIfRequired() {
        // Posted because lifecycle observers must be added on the main thread. Once added, the
        // observer is replayed events up to the current state, so an already started process still
        // yields ON_START.
        Handler(Looper.getMainLooper()).post {
            ProcessLifecycleOwner.get().lifecycle.addObserver(AppFunctionLifecycleObserver())
        }
    }

    inner class AppFunctionLifecycleObserver : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_START -> {
                    appFunctionsServiceSdk2.applicationOpened()
                    isApplicationOpened.value = true
                }

                Lifecycle.Event.ON_STOP -> {
                    appFunctionsServiceSdk2.applicationClosed()
                    isApplicationOpened.value = false
                }

                else -> Unit
            }
        }
    }

    // Suspends until the application has reached the started state.
    private suspend fun ensureApplicationOpened() {
        // Returns at once when the flag is already true and stays cancellable while waiting.
        isApplicationOpened.first { it }
    }

    suspend fun disableAppFunction(functionIdentifier: String) {
        ensureApplicationOpened()
        // The Result from await is not inspected, so a failed service call ends silently here and
        // in the three methods below.
        appFunctionsServiceSdk2.disableAppFunction(functionIdentifier).await()
    }

    suspend fun disableAppFunctionsBySchemaCategory(schemaCategory: String) {
        ensureApplicationOpened()
        appFunctionsServiceSdk2.disableAppFunctionsBySchemaCategory(schemaCategory).await()
    }

    suspend fun enableAppFunction(functionIdentifier: String) {
        ensureApplicationOpened()
        appFunctionsServiceSdk2.enableAppFunction(functionIdentifier).await()
    }

    suspend fun enableAppFunctionsBySchemaCategory(schemaCategory: String) {
        ensureApplicationOpened()
        appFunctionsServiceSdk2.enableAppFunctionsBySchemaCategory(schemaCategory).await()
    }
}
