/*
 * Coroutine helpers for network state. awaitResponse turns OkHttp's async callback into a suspend
 * call. internalPingFlow uses it to emit reachability on a timer. networkFlow turns
 * ConnectivityManager callbacks into (network, available) pairs, and a tracker from
 * createNetworkTracker can fold those pairs into one connected flag.
 */
package com.vk.tv.utils.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.vk.log.L
import com.vk.tv.features.connection_stability.ConnectionStabilityConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Dispatcher
import okhttp3.EventListener
import http.setupHttpClient
import core.CoreDependencies
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Enqueues the call asynchronously and resumes with the response or the IOException. The caller
 * takes ownership of the returned Response.
 */
suspend fun Call.awaitResponse(): Response {
    return suspendCancellableCoroutine { continuation ->
        enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Skips delivery once the coroutine is no longer active, for example after it was
                // cancelled.
                if (!continuation.isActive) return
                continuation.resumeWithException(e)
            }

            override fun onResponse(call: Call, response: Response) {
                if (!continuation.isActive) return
                continuation.resume(response)
            }
        })
        // Cancelling the coroutine aborts the HTTP call. Its later onFailure is then dropped by
        // the guard above.
        continuation.invokeOnCancellation {
            cancel()
        }
    }
}

fun createNetworkTracker(): (Pair<Network?, Boolean>) -> Boolean {
    val activeNetworks = mutableSetOf<Network>()
    // Each tracker keeps its own set across calls. Example: A available gives true, B available
    // gives true, A lost gives true because B remains, and B lost gives false.
    return { (network, isAvailable) ->
        updateActiveNetworks(activeNetworks, network, isAvailable)
    }
}

// Connected while any tracked network is available, or when an available state
// arrives without a concrete network.
fun updateActiveNetworks(
    activeNetworks: MutableSet<Network>,
    network: Network?,
    isAvailable: Boolean
): Boolean {
    if (network != null) {
        if (isAvailable) {
            activeNetworks.add(network)
        } else {
            activeNetworks.remove(network)
        }
    }
    return activeNetworks.isNotEmpty() || (network == null && isAvailable)
}

/**
 * A cold, endless flow. Config is read again on every loop, so changes take effect on the next
 * ping, and a fresh client is built each time.
 */
fun internalPingFlow() = flow {
    while (true) {
        val config = ConnectionStabilityConfig.current()
        val client = OkHttpClient.Builder()
            .callTimeout(config.pingTimeout.inWholeMilliseconds, TimeUnit.MILLISECONDS)
            .dispatcher(Dispatcher(CoreDependencies.networkExecutor()))
            .let { builder ->
                setupHttpClient(builder)
                // Set after setupHttpClient, so it replaces any listener that setup installed.
                builder.eventListener(EventListener.NONE).build()
            }

        val startTime = System.currentTimeMillis()
        // The HTTP status is not checked, so only exceptions give null and count as unreachable.
        val result = try {
            client.newCall(
                Request.Builder()
                    .get()
                    .url(config.pingUrl)
                    .build()
            )
                .awaitResponse()
                .body?.string()
        } catch (e: Exception) {
            L.w("internalPingFlow", e.stackTraceToString())
            null
        }

        // A failed ping still waits out the rest of the timeout before reporting.
        if (result == null) {
            // Example: with a 5000 ms timeout and a failure after 1200 ms, it waits 3800 ms. If
            // the elapsed time already exceeds the timeout, the negative delay returns at once.
            delay(config.pingTimeout.inWholeMilliseconds - (System.currentTimeMillis() - startTime))
        }

        emit(result != null)

        delay(config.pingInterval)
    }
}

/**
 * Creation, start and resume count as active; ON_ANY counts as inactive.
 */
fun Lifecycle.Event.isActiveEvent() = when (this) {
    Lifecycle.Event.ON_RESUME,
    Lifecycle.Event.ON_CREATE,
    Lifecycle.Event.ON_START -> true

    Lifecycle.Event.ON_PAUSE,
    Lifecycle.Event.ON_STOP,
    Lifecycle.Event.ON_DESTROY,
    Lifecycle.Event.ON_ANY -> false
}

fun Context.networkFlow(
    builder: NetworkRequest.Builder.() -> Unit
): Flow<Pair<Network?, Boolean>> =
    NetworkRequest
        .Builder()
        .apply(builder)
        .build()
        .let { request ->
            callbackFlow<Pair<Network?, NetworkEvent>> {
                val manager = ContextCompat.getSystemService(this@networkFlow, ConnectivityManager::class.java)
                if (manager == null) {
                    // A null network with Initial maps to (null, true), which updateActiveNetworks
                    // treats as connected.
                    trySendBlocking(null to NetworkEvent.Initial)
                    return@callbackFlow
                }

                val callback = NetworkStateCallback(this)
                manager.registerNetworkCallback(request, callback)
                // The callback stays registered until the collector cancels, then it is
                // unregistered.
                awaitClose { manager.unregisterNetworkCallback(callback) }
            }
        }
        .flatMapLatest { (network, event) ->
            when (event) {
                NetworkEvent.Initial,
                NetworkEvent.Available -> flowOf(network to true)

                NetworkEvent.Lost -> flowOf(network to false)
            }
        }

/**
 * A plain function argument fits the receiver-lambda parameter, because both have the same
 * function type.
 */
fun observeNetworkState(
    context: Context,
    builder: (NetworkRequest.Builder) -> Unit
): Flow<Pair<Network?, Boolean>> = context.networkFlow(builder)
