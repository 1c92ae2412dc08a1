package execution

import com.vk.log.L
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ExecutorService

/**
 * Collects the timings of the start-up tasks while they run and reports them, off the start-up
 * path, on the executor given by executorProvider once finish is called.
 */
class TaskExecutor(private val executorProvider: () -> ExecutorService) {

    class Timing(
        val taskName: String,
        val step: String,
        val executorType: String,
        val spentMs: Long,
        val outOfTime: Boolean,
    )

    private val timings = ConcurrentLinkedQueue<Timing>()

    fun record(timing: Timing) {
        timings.add(timing)
    }

    /** Reports the timings recorded so far; later records wait for the next finish. */
    fun finish() {
        val done = ArrayList<Timing>()
        while (true) {
            done.add(timings.poll() ?: break)
        }
        if (done.isEmpty()) return
        executorProvider().execute {
            done.forEach {
                L.logTagged(
                    "TaskExecutionMetricsLogger",
                    "${it.step} ${it.executorType} ${it.taskName}: ${it.spentMs} ms" +
                        if (it.outOfTime) " (out of time)" else "",
                )
            }
        }
    }
}
