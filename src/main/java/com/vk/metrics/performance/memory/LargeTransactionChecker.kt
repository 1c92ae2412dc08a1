/*
 * Registers itself for the lifecycle of every activity as soon as it is built. On each state save
 * it writes the outgoing bundle into a scratch parcel to measure it. At or above the limit it
 * builds an exception naming the activity class and the byte count. It hands that exception to the
 * listener on an executor taken from the provider at that moment, so the report runs off the save
 * callback.
 */
package com.vk.metrics.performance.memory

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Parcel
import java.util.concurrent.ExecutorService

/**
 * Measures the state each activity saves (it goes through a binder transaction) and reports the
 * ones near the binder limit to the listener.
 */
class LargeTransactionChecker(
    context: Context,
    private val executorProvider: () -> ExecutorService,
    private val listener: Listener,
) : Application.ActivityLifecycleCallbacks {

    interface Listener {
        fun onLargeTransaction(throwable: Throwable)
    }

    init {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(this)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        val parcel = Parcel.obtain()
        // The parcel is recycled in finally, so it goes back even when writing the bundle throws;
        // the size is read before that.
        val size = try {
            parcel.writeBundle(outState)
            parcel.dataSize()
        } finally {
            parcel.recycle()
        }
        // The check is inclusive: the limit is 512 * 1024 = 524,288 bytes, so a bundle of exactly
        // 524,288 bytes is reported and one of 524,287 is not.
        if (size >= LIMIT_BYTES) {
            val name = activity.javaClass.name
            executorProvider().execute {
                listener.onLargeTransaction(IllegalStateException("$name saved $size bytes of state"))
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit

    private companion object {
        /** Half of the binder transaction buffer (1 MB). */
        const val LIMIT_BYTES = 512 * 1024
    }
}
