package failure

import com.vk.superapp.core.utils.ErrorReporter

/**
 * Reports to the error trackers that the user ended the app from the debug menu shown after a
 * failure, before the process is killed.
 */
object FailureReporter {

    fun reportKill() {
        ErrorReporter.report("App process killed from the failure debug menu")
    }
}
