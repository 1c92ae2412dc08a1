/*
 * Binds to Android services that answer a subclass-supplied intent action, and waits against a
 * shared deadline until a bound value is available. getService makes up to three attempts through
 * getOrCreateHolder. That method keeps one ServiceHolder per component in a concurrent map and
 * calls bindService, and getService then blocks in awaitConnection on the holder's latch. The
 * ServiceConnection callbacks lock the holder, pass the binder to onServiceBound, set state 1 and
 * release the latch. A disconnect clears the value and sets state 2, so the next call installs a
 * fresh latch. context must be set before any binding or signature lookup.
 */
package app.binding

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.IBinder
import java.util.Comparator
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.math.max

abstract class ServiceBinder<T> {

    abstract val action: String
    abstract fun onServiceBound(holder: ServiceHolder<T>, binder: IBinder)

    private val nameComparator: Comparator<String?> =
        Comparator(::compareNames)
    private val componentComparator: Comparator<ComponentName> =
        Comparator(::compareComponents)
    /**
     * Holders are keyed by component, and nothing in this class removes them, so one holder is
     * reused across disconnects and rebinds.
     */
    val holders = ConcurrentHashMap<ComponentName, ServiceHolder<T>>()
    val lock = ReentrantLock()

    open lateinit var context: Context

    private fun compareComponents(
        left: ComponentName?,
        right: ComponentName?
    ): Int {
        return nameComparator.compare(
            left?.packageName,
            right?.packageName
        )
    }

    private fun compareNames(left: String?, right: String?): Int {
        return left!!.compareTo(right!!)
    }

    /**
     * Returns the time left of the shared budget, floored at zero. With a 5000 ms timeout started
     * 3000 ms ago it returns 2000; started 6000 ms ago it returns 0, so the await only checks the
     * latch once.
     */
    private fun remainingTimeout(
        startMillis: Long,
        timeoutMillis: Long
    ): Long {
        return max(
            timeoutMillis - (System.currentTimeMillis() - startMillis),
            0L
        )
    }

    /**
     * Returns false on timeout or interruption, and getService then gives up with null.
     */
    private fun awaitConnection(
        holder: ServiceHolder<T>,
        startMillis: Long,
        timeoutMillis: Long
    ): Boolean {
        return try {
            holder.latch.await(remainingTimeout(startMillis, timeoutMillis), TimeUnit.MILLISECONDS)
        } catch (error: InterruptedException) {
            false
        }
    }

    private fun getOrCreateHolder(
        componentName: ComponentName
    ): ServiceHolder<T>? {
        var holderRef: ServiceHolder<T>? = holders[componentName]
        // A holder that already has a value is returned as is, without calling bindService again.
        if (holderRef?.value != null) {
            return holderRef
        }

        val latch = CountDownLatch(1)
        if (holderRef == null) {
            holderRef = ServiceHolder<T>(
                latch,
                object : ServiceConnection {
                    override fun onServiceConnected(
                        name: ComponentName,
                        service: IBinder
                    ) {
                        holders[componentName]?.let { serviceHolder ->
                            synchronized(serviceHolder.self) {
                                // The holder created together with this connection receives the binder
                                onServiceBound(holderRef!!, service)
                                serviceHolder.state = 1
                                serviceHolder.latch.countDown()
                            }
                        }
                    }

                    override fun onServiceDisconnected(name: ComponentName) {
                        holders[componentName]?.let { serviceHolder ->
                            synchronized(serviceHolder.self) {
                                serviceHolder.value = null
                                serviceHolder.state = 2
                            }
                        }
                    }
                }
            )
            // If another thread stored a holder first, that holder is used and the connection
            // built here is never bound.
            holderRef = holders.putIfAbsent(componentName, holderRef) ?: holderRef
        } else {
            synchronized(holderRef.self) {
                // In state 2 the old latch is released, waking any waiter, before the fresh latch
                // replaces it; states 0 and 1 keep the current latch.
                if (holderRef.state == 0 || holderRef.state == 1) {
                    // Binding, connected or connection was created before
                } else if (holderRef.state == 2) {
                    // Disconnected
                    holderRef.latch.countDown()
                    holderRef.latch = latch // Replace with new
                }
            }
        }

        synchronized(holderRef.self) {
            holderRef.state = 0
        }

        val intent = Intent(action)
            .setComponent(componentName)
        val connected = try {
            // A false result or any thrown exception makes this method return null, and getService
            // then moves on to its next attempt.
            context.bindService(intent, holderRef.connection, Context.BIND_AUTO_CREATE)
        } catch (_: Exception) {
            false
        }

        return if (connected) holderRef else null
    }

    fun getService(
        component: ComponentName,
        startMillis: Long,
        timeoutMillis: Long
    ): T? {
        var attempts = 3
        var service: T? = null

        // attempts-- compares before it decrements, so the body runs at most three times.
        while (service == null && attempts-- > 0) {
            val holder: ServiceHolder<T>? = getOrCreateHolder(component)
            if (holder != null) {
                service = holder.value
                if (service != null) {
                    break
                }

                if (!awaitConnection(holder, startMillis, timeoutMillis)) {
                    return null
                }

                // The map is read as well, because the holder stored there can differ from the
                // local one.
                service = holder.value ?: holders[component]?.value
            }
        }

        return service
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignature(): Signature? {
        return context.packageManager.getPackageInfo(
            context.packageName,
            PackageManager.GET_SIGNATURES
        ).signatures.firstOrNull()
    }
}
