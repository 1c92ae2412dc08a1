/*
 * Subscription handle: cancel returns a CountDownLatch, and isCancelled reports the cancelled
 * state.
 */
package app.syncapi

import java.util.concurrent.CountDownLatch

interface SyncTask {
    fun cancel(): CountDownLatch
    val isCancelled: Boolean
}
