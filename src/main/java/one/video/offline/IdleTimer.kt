/*
 * Runs a repeating timeout on the main thread. Each scheduling pass calls Callback.onTimeout at
 * once and then posts TimeoutTask to run again after delayMillis, so restart fires immediately and
 * the chain continues until cancel clears the queue.
 */
package one.video.offline

import android.os.Handler
import android.os.Looper

internal class IdleTimer(
    private val delayMillis: Long,
    private val callback: Callback
) {

    private val handler = Handler(Looper.getMainLooper())

    // Fires the callback and re-posts itself, so the timeout repeats every delayMillis.
    private inner class TimeoutTask : () -> Unit {
        override fun invoke() {
            schedule()
        }
    }

    private val task: () -> Unit = TimeoutTask()

    fun restart() {
        cancel()
        schedule()
    }

    /**
     * A null token drops every callback and message posted through this handler, which breaks the
     * repeat chain.
     */
    fun cancel() {
        handler.removeCallbacksAndMessages(null)
    }

    private fun schedule() {
        callback.onTimeout()
        handler.removeCallbacks { task.invoke() }
        handler.postDelayed({ task.invoke() }, delayMillis)
    }

    internal interface Callback {

        fun onTimeout()
    }
}
