/*
 * Declares callbacks for the stages of an OkHttp call: start, DNS lookup, connect, TLS, connection
 * acquire and release, request and response headers and bodies, end and failures. Each callback
 * also receives a Timing snapshot. Every callback has an empty body, so a subclass overrides only
 * the stages it cares about and ignores the rest.
 */
package app.net.events

import android.os.SystemClock
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.Connection
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

abstract class CallEventListener {
    open fun callStart(call: Call, timing: Timing) = Unit
    open fun dnsStart(call: Call, domainName: String, timing: Timing) = Unit
    open fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, timing: Timing) = Unit
    open fun secureConnectStart(call: Call, timing: Timing) = Unit
    open fun connectionAcquired(call: Call, connection: Connection, timing: Timing) = Unit
    open fun requestHeadersStart(call: Call, timing: Timing) = Unit
    open fun requestHeadersEnd(call: Call, request: Request, timing: Timing) = Unit
    open fun requestBodyStart(call: Call, timing: Timing) = Unit
    open fun requestBodyEnd(call: Call, byteCount: Long, timing: Timing) = Unit
    open fun responseHeadersStart(call: Call, timing: Timing) = Unit
    open fun responseHeadersEnd(call: Call, response: Response, timing: Timing) = Unit
    open fun responseBodyStart(call: Call, timing: Timing) = Unit
    open fun responseBodyEnd(call: Call, byteCount: Long, timing: Timing) = Unit
    open fun connectionReleased(call: Call, connection: Connection, timing: Timing) = Unit
    open fun callEnd(call: Call, timing: Timing) = Unit
    open fun callFailed(call: Call, ioe: IOException, timing: Timing) = Unit
    open fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>, timing: Timing) = Unit
    /**
     * Protocol is nullable here and in connectFailed, so overrides must handle a null protocol.
     */
    open fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, timing: Timing) = Unit
    open fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException, timing: Timing) = Unit
    open fun secureConnectEnd(call: Call, handshake: Handshake?, timing: Timing) = Unit

    /**
     * Both defaults are evaluated when a Timing is constructed, so Timing() records the moment it
     * was created. elapsedRealtime counts monotonically since boot, including sleep, and suits
     * durations. currentTimeMillis is wall-clock time and can jump when the device clock is
     * changed.
     */
    data class Timing(
        val systemClockElapsedRealtime: Long = SystemClock.elapsedRealtime(),
        val systemCurrentTimeMillis: Long = System.currentTimeMillis(),
    )
}
