/*
 * Receives network call events through the one-letter overrides and passes each one, as a task on
 * the given executor, to every registered CallEventListener under the matching named method. Each
 * override wraps its work in postEvent, which makes one Timing on the calling thread and hands it
 * to the task, so all listeners and any metrics call for that event share the same instance. The
 * call start, failure, end and response-headers-end overrides also report to the StatsCollector
 * after the listeners. Request-body start also notifies the CallAction set.
 */
package com.vk.net.stat.event

import app.net.events.CallEventListener
import app.net.events.CompositeEventListener
import netstats.StatsCollector
import okhttp3.Call
import okhttp3.Connection
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor

/**
 * The vararg listeners go both to the superclass constructor and into this class's own set, which
 * is the one every dispatch iterates.
 */
class EventListenerDispatcher(
    private val executor: Executor, private val metrics: StatsCollector,
    vararg listeners: CallEventListener
) : CompositeEventListener(*listeners) {

    /**
     * A copy-on-write set: forEach walks a snapshot, so adding or removing listeners while the
     * executor is dispatching won't throw ConcurrentModificationException and only affects later
     * events; adding a listener that is already present has no effect.
     */
    private val listeners = CopyOnWriteArraySet<CallEventListener>().apply {
        addAll(listeners)
    }

    /**
     * Filled only through addListener and notified only from the request-body-start override t.
     */
    private val stateListeners = CopyOnWriteArraySet<CompositeEventListener.CallAction>()

    override fun A(call: Call, handshake: Handshake) {
        postEvent { timing ->
            listeners.forEach {
                it.secureConnectEnd(call, handshake, timing)
            }
        }
    }

    override fun B(call: Call) {
        postEvent { timing ->
            listeners.forEach {
                it.secureConnectStart(call, timing)
            }
        }
    }

    override fun addListener(call: CompositeEventListener.CallAction) {
        this.stateListeners.add(call)
    }

    override fun removeListener(listener: CallEventListener) {
        this.listeners.remove(listener)
    }

    /**
     * Adds the given listeners to the current set rather than replacing it, so earlier listeners
     * stay registered.
     */
    override fun setListeners(listeners: Collection<CallEventListener>) {
        this.listeners.addAll(listeners)
    }

    /**
     * The Timing is built before execute, on the thread that reported the event. Each event is its
     * own task, so whether two events reach listeners in the order they were posted depends on the
     * executor's scheduling.
     */
    fun postEvent(function: (CallEventListener.Timing) -> Unit) {
        val timing = CallEventListener.Timing()
        executor.execute { invokeEvent(function, timing) }
    }

    /**
     * Runs on an executor thread. If a listener throws, the rest of that event's forEach is
     * skipped, along with any metrics call after it, and the exception goes to the executor.
     */
    private fun invokeEvent(function: (CallEventListener.Timing) -> Unit, timing: CallEventListener.Timing) {
        function(timing)
    }

    override fun c(call: Call) {
        postEvent { timing ->
            listeners.forEach {
                it.callStart(call, timing)
            }
            // Metrics are recorded after all listeners, in the same task and with the same Timing.
            // Call failure (d) uses the same recordCallResult path.
            metrics.recordCallResult(call.x(), timing)
        }
    }

    override fun d(call: Call, ioe: IOException) {
        postEvent { timing ->
            listeners.forEach {
                it.callFailed(call, ioe, timing)
            }
            metrics.recordCallResult(call.x(), timing)
        }
    }

    override fun e(call: Call) {
        postEvent { timing ->
            listeners.forEach {
                it.callEnd(call, timing)
            }
            // Call end reports through recordCall, not recordCallResult as call start and failure
            // do.
            metrics.recordCall(call.x(), timing)
        }
    }

    override fun g(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol
    ) {
        postEvent { timing ->
            listeners.forEach {
                it.connectEnd(call, inetSocketAddress, proxy, protocol, timing)
            }
        }
    }

    override fun h(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        postEvent { timing ->
            listeners.forEach {
                it.connectFailed(call, inetSocketAddress, proxy, protocol, ioe, timing)
            }
        }
    }

    override fun i(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        postEvent { timing ->
            listeners.forEach {
                it.connectStart(call, inetSocketAddress, proxy, timing)
            }
        }
    }

    override fun j(call: Call, connection: Connection) {
        postEvent { timing ->
            listeners.forEach {
                it.connectionAcquired(call, connection, timing)
            }
        }
    }

    override fun k(call: Call, connection: Connection) {
        postEvent { timing ->
            listeners.forEach {
                it.connectionReleased(call, connection, timing)
            }
        }
    }

    override fun l(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        postEvent { timing ->
            listeners.forEach {
                it.dnsEnd(call, domainName, inetAddressList, timing)
            }
        }
    }

    override fun m(call: Call, domainName: String) {
        postEvent { timing ->
            listeners.forEach {
                it.dnsStart(call, domainName, timing)
            }
        }
    }

    override fun p(call: Call, byteCount: Long) {
        postEvent { timing ->
            listeners.forEach {
                it.requestBodyEnd(call, byteCount, timing)
            }
        }
    }

    override fun q(call: Call) {
        postEvent { timing ->
            listeners.forEach {
                it.requestHeadersStart(call, timing)
            }
        }
    }

    override fun s(call: Call, request: Request) {
        postEvent { timing ->
            listeners.forEach {
                it.requestHeadersEnd(call, request, timing)
            }
        }
    }

    override fun t(call: Call) {
        postEvent { timing ->
            listeners.forEach {
                it.requestBodyStart(call, timing)
            }
            // CallAction listeners run after the body-start listeners, in the same task, and
            // receive only the call, without the Timing.
            stateListeners.forEach {
                it.onCall(call)
            }
        }
    }

    override fun u(call: Call, byteCount: Long) {
        postEvent { timing ->
            listeners.forEach {
                it.responseBodyEnd(call, byteCount, timing)
            }
        }
    }

    override fun v(call: Call) {
        postEvent { timing ->
            listeners.forEach {
                it.responseHeadersStart(call, timing)
            }
        }
    }


    override fun x(
        call: Call, response: Response?,
    ) {
        postEvent { timing ->
            listeners.forEach {
                it.responseHeadersEnd(call, response, timing)
            }
            // The response may be null, and it is passed unchanged to both the listeners and
            // recordResponse.
            metrics.recordResponse(call.x(), response, timing)
        }
    }

    override fun y(call: Call) {
        postEvent { timing ->
            listeners.forEach {
                it.responseBodyStart(call, timing)
            }
        }
    }


}
