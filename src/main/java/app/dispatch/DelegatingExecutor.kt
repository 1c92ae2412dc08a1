package app.dispatch

import java.util.concurrent.Executor

object DelegatingExecutor : Executor {

    /**
     * Looks up na0.b_2.e() on every call rather than keeping a reference.
     */
    override fun execute(runnable: Runnable) {
        na0.b_2.e().c(runnable)
    }
}
