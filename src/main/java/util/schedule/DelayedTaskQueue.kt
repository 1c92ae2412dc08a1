/*
 * Runs tasks on the main looper's thread after a delay, preferring idle moments. Each task gets
 * two timed callbacks tagged with the task itself: the first adds it to a pending queue and
 * registers the idle handler, the second runs it if it is still pending. Both paths take from the
 * same queue and then remove callbacks by the task as token, so whichever runs first clears the
 * other.
 */
package util.schedule

import android.os.Handler
import android.os.Looper
import android.os.MessageQueue
import android.os.SystemClock
import java.util.Collections
import java.util.Queue
import java.util.WeakHashMap
import java.util.concurrent.LinkedBlockingQueue

internal class DelayedTaskQueue(private val delayMillis: Long) : MessageQueue.IdleHandler {
    private val handler = Handler(Looper.getMainLooper())
    private val pending: Queue<Runnable> = LinkedBlockingQueue<Runnable>()
    private var idleScheduled = false

    fun post(runnable: Runnable, delayMillis: Long) {
        schedule(runnable, delayMillis, this.delayMillis)
    }

    fun drain(): List<Runnable> {
        val tasks = ArrayList(pending)
        pending.clear()
        // A null token removes every callback this handler posted, including the timeouts of
        // drained tasks.
        handler.removeCallbacksAndMessages(null)
        return tasks
    }

    fun cancel(runnable: Runnable) {
        pending.remove(runnable)
        handler.removeCallbacksAndMessages(runnable)
    }

    fun registerIdleHandler() {
        if (!idleScheduled) {
            idleScheduled = true
            Looper.myQueue().addIdleHandler(this)
        }
    }

    // Runs one pending task per idle pass, only while every idle condition holds.
    override fun queueIdle(): Boolean {
        val idle = isIdle()
        if (pending.isNotEmpty() && idle) {
            pending.poll()?.let {
                handler.removeCallbacksAndMessages(it)
                it.run()
            }
        }
        // Returning false unregisters the handler, so idleScheduled tracks registration and the
        // next enqueue registers it again.
        idleScheduled = pending.isNotEmpty()
        return idleScheduled
    }

    // After the delay the task waits for an idle moment; if still pending after the timeout it runs anyway.
    fun schedule(task: Runnable, delayMillis: Long, cancelTimeoutMillis: Long) {
        val runAtMillis = SystemClock.uptimeMillis() + delayMillis
        handler.postAtTime({ enqueue(task) }, task, runAtMillis)
        // Example: delay 0 and timeout 1000 enqueue now and force a run at now + 1000 ms if no
        // idle pass ran it.
        handler.postAtTime({ runPending(task) }, task, runAtMillis + cancelTimeoutMillis)
    }

    private fun enqueue(task: Runnable) {
        registerIdleHandler()
        pending.offer(task)
    }

    private fun runPending(task: Runnable) {
        if (pending.contains(task)) {
            task.run()
            cancel(task)
        }
    }

    companion object {
        /**
         * With no conditions present, all returns true, so isIdle reports idle.
         */
        private val idleConditions: MutableSet<IdleCondition> =
            Collections.newSetFromMap(Collections.synchronizedMap<IdleCondition, Boolean>(WeakHashMap()))

        private fun isIdle(): Boolean =
            idleConditions.all { it.isSatisfied() }
    }
}
