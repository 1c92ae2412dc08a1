package app.dispatch

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.Executor

object DelegatingExecutor : Executor {

    /**
     * Looks up the main-thread scheduler on every call rather than keeping a reference.
     */
    override fun execute(runnable: Runnable) {
        AndroidSchedulers.mainThread().scheduleDirect(runnable)
    }
}
