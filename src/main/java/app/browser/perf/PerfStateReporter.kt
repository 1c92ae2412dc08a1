/*
 * Records the final outcome of a BrowserPerfState as an error with a numeric reason, an
 * abandonment or a timeout. Each path marks the state, calls finish(), then
 * AnalyticsLogger.report(), and checks the state's flags first so that a finished state is mostly
 * left alone. reportThrowable picks a reason code from the exception type and passes it to
 * reportError.
 */
package app.browser.perf

import analytics.AnalyticsLogger
import appstate.AppClosedState
import com.vk.superapp.browser.error.ApplicationNotAvailableException
import com.vk.superapp.core.errors.NoAppInitException
import com.vk.superapp.core.errors.WebViewException
import com.vk.superapp.core.perf.BrowserPerfState

/**
 * Утилита для отметки ошибок/аборта в [BrowserPerfState].
 */
object PerfStateReporter {

    fun reportError(state: BrowserPerfState, reason: Int, description: String?, appClosedCompletable: AppClosedState) {
        // A state that is completed or already failed is skipped, so the first recorded error is
        // the one that is kept.
        if (!state.isCompleted() && !state.isFailed()) {
            state.setError(reason, description)
            state.finish()
            AnalyticsLogger.report()
        }
    }

    fun reportThrowable(state: BrowserPerfState, throwable: Throwable, appClosedCompletable: AppClosedState) {
        val reason = when {
            // Only a fatal WebViewException gets code 1. A non-fatal one goes to the else branch
            // and gets 0.
            throwable is WebViewException && throwable.isFatal() -> 1
            throwable is NoAppInitException -> 2
            throwable is ApplicationNotAvailableException -> 3
            else -> 0
        }
        reportError(state, reason, throwable.message, appClosedCompletable)
    }

    fun reportAbandoned(state: BrowserPerfState, appClosedCompletable: AppClosedState) {
        if (state.isCompleted()) return
        val appClosed = appClosedCompletable.isClosed() || state.isClosed()
        // Either the app-level closed flag or the state's own closed flag is enough, and a state
        // is marked abandoned only once.
        if (!state.isAbandoned() && appClosed) {
            state.markAbandoned()
            state.finish()
            AnalyticsLogger.report()
        }
    }

    fun reportTimeout(state: BrowserPerfState, appClosedCompletable: AppClosedState) {
        // The only guard here is isFailed, so a state that is completed but not failed still gets
        // error 5.
        if (state.isFailed()) return
        state.setError(5, null)
        state.finish()
        AnalyticsLogger.report()
    }
}
