package app.browser.state

import app.connect.SuperappBridgeRegistry
import com.vk.superapp.browser.error.ApplicationNotAvailableException
import com.vk.superapp.core.errors.NoAppInitException
import com.vk.superapp.core.errors.WebViewException
import com.vk.superapp.core.perf.BrowserPerfState
import perf.AppPerfInfo

/**
 * Maps browser session outcomes to [BrowserPerfState] transitions.
 *
 * Every transition is committed on the state and then reported through
 * [SuperappBridgeRegistry].
 */
internal object BrowserPerfReporter {

    fun applyError(
        perf: BrowserPerfState,
        code: Int,
        message: String?,
        appPerfInfo: AppPerfInfo?,
    ) {
        // First failure wins: a state already failed or interrupted keeps its error, and nothing
        // is committed or reported.
        if (perf.isFailed() || perf.isInterrupted()) return

        perf.failWithError(code, message)
        // Commit before notifying so the registry sees the new state.
        perf.commit()
        SuperappBridgeRegistry.onPerfStateChanged()
    }

    /**
     * Maps a thrown [Throwable] to an error code (0 when no known type
     * matches) and applies it through [applyError].
     */
    fun applyThrowable(
        perf: BrowserPerfState,
        throwable: Throwable,
        appPerfInfo: AppPerfInfo,
    ) {
        val code = when {
            // Only a CORS WebViewException maps to 1; any other WebViewException falls through to
            // 0.
            throwable is WebViewException && throwable.isCorsError() -> 1

            throwable is NoAppInitException -> 2

            throwable is ApplicationNotAvailableException -> 3

            else -> 0
        }
        applyError(perf, code, throwable.message, appPerfInfo)
    }

    fun finishLoad(perf: BrowserPerfState, appPerfInfo: AppPerfInfo) {
        if (perf.isFailed()) return

        // A cached app counts as loaded without waiting for the web load to finish.
        val shouldFinish = appPerfInfo.fromCache || perf.isWebLoadFinished()
        if (!perf.isOpened() && shouldFinish) {
            perf.finish()
            perf.commit()
            SuperappBridgeRegistry.onPerfStateChanged()
        }
    }

    fun applyStop(perf: BrowserPerfState, appPerfInfo: AppPerfInfo?) {
        // Only an interrupted state is skipped, so a stop still applies after an earlier failure.
        if (perf.isInterrupted()) return

        perf.failWithError(5, null)
        perf.commit()
        SuperappBridgeRegistry.onPerfStateChanged()
    }
}
