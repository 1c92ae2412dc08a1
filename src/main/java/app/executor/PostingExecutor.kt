package app.executor

import schedulers.Schedulers
import java.util.concurrent.Executor

/**
 * Forwards each runnable to the main scheduler, which SchedulerCache also pairs with this
 * executor.
 */
object PostingExecutor: Executor {
    override fun execute(runnable: Runnable) {
        Schedulers.main().schedule(runnable)
    }
}
