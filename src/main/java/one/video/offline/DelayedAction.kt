package one.video.offline

import android.os.Handler
import android.os.Looper

/**
 * Runs a task and repeats it after every delay until cancelled.
 */
class DelayedAction(private val delayMillis: Long, private val task: Task) {

    /**
     * Repeats always run on the main thread, but reset() runs the first execution on whichever
     * thread calls it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The lambda is stored once so that removeCallbacks can match the exact instance that was
     * posted.
     */
    private val action: () -> Unit = { schedule() }

    /**
     * Cancel previous action and schedule a new one.
     */
    fun reset() {
        cancelPending()
        schedule()
    }

    /**
     * Cancel previous action.
     */
    fun cancelPending() {
        // A null token removes every pending callback and message on this private handler.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Run the task and schedule a new delayed action.
     */
    private fun schedule() {
        task.execute()
        // Removing before posting keeps at most one pending repeat.
        handler.removeCallbacks(action)
        handler.postDelayed(action, delayMillis)
    }

    fun interface Task {
        fun execute()
    }
}
