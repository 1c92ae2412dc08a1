/*
 * Calls the delegate in a loop until it returns or throws anything but a retryable IOException.
 * The lock is registered with NetworkBroadcastReceiver before the loop, and each pause is a timed
 * wait on it that a notify on the same lock ends early.
 */
package com.vk.api.internal.chain

import android.util.MalformedJsonException
import com.vk.api.internal.ScopeItemBinder
import com.vk.api.internal.utils.NetworkBroadcastReceiver
import com.vk.api.sdk.chain.b_2
import com.vk.api.sdk.chain.c_2
import com.vk.api.sdk.exceptions.VKLocalIOException
import com.vk.api.sdk.utils.d_2
import java.io.IOException

class RetryOnNetworkChain<T>(
    api: ScopeItemBinder,
    private val delegate: c_2<out T>
) : c_2<T>(api) {

    @Throws(Exception::class)
    override fun a(chainContext: b_2): T {
        NetworkBroadcastReceiver.registerLock(lock)
        while (true) {
            if (Thread.interrupted()) throw InterruptedException("request interrupted")
            try {
                waitForNetworkConnection()
                return delegate.a(chainContext)
            } catch (e: VKLocalIOException) {
                throw e
            } catch (e: MalformedJsonException) {
                throw e
            } catch (e: IOException) {
                // Thread.interrupted clears the flag, so an interruption that surfaces as an
                // IOException ends the loop here.
                if (Thread.interrupted()) {
                    throw InterruptedException("request interrupted")
                } else {
                    c("IOException during network call", e)

                }
                backoff.d()
            }
        }
    }


    private val backoff = d_2.i.a()
    private val lock = Object()

    // Blocks on the lock for the backoff delay when the backoff requires waiting
    @Throws(InterruptedException::class)
    private fun waitForNetworkConnection() {
        if (backoff.f()) {
            synchronized(lock) {
                // wait needs the lock's monitor, hence the synchronized block.
                lock.wait(backoff.a())
            }
        }
    }
}
