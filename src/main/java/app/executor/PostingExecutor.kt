/*
 * An Executor that hands each runnable to RxJava's Android main-thread scheduler, so the runnable
 * runs later on the main thread.
 */
package app.executor

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.Executor

object PostingExecutor: Executor {
    override fun execute(runnable: Runnable) {
        AndroidSchedulers.mainThread().scheduleDirect(runnable)
    }
}
