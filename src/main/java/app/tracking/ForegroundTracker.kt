package app.tracking

import android.app.Activity
import com.vk.lifecycle.ActivityTracker

internal class ForegroundTracker(listener: ForegroundListener) {
    private val callbacks: BaseForegroundCallbacks = ForegroundCallbacks(listener)

    init {
        ActivityTracker.addListener(callbacks)
    }

    /**
     * Only onForegrounded sets this flag, and onBackgrounded clears it.
     */
    fun isInForeground(): Boolean {
        return callbacks.isStarted
    }

    internal interface ForegroundListener {
        fun onForeground()
        fun onBackground()
    }

    private abstract class BaseForegroundCallbacks : ActivityTracker.ActivityObserver() {
        var isStarted: Boolean = false
    }

    private class ForegroundCallbacks(private val listener: ForegroundListener) : BaseForegroundCallbacks() {
        /**
         * Ensures onBackground is reported once until onForegrounded resets it.
         */
        private var foregroundNotified = false
        private val taskChecker = TaskStackChecker()

        // Set when the pause came with in-app navigation or picture-in-picture mode.
        private var skipNotification = false

        override fun onPaused(activity: Activity) {
            // Recorded on every pause so the next onHidden can be suppressed.
            skipNotification = taskChecker.checkAndRefresh(activity)
        }

        override fun onResumed(activity: Activity) {
            skipNotification = false
        }

        override fun onBackgrounded() {
            isStarted = false
            if (!foregroundNotified) {
                foregroundNotified = true
                listener.onBackground()
            }
        }

        override fun onHidden() {
            // Reports only when not already reported and the last pause was neither navigation nor
            // picture-in-picture.
            if (!foregroundNotified && !skipNotification) {
                foregroundNotified = true
                listener.onBackground()
            }
        }

        override fun onForegrounded(activity: Activity?) {
            // After a report from onHidden alone, isStarted is still true, so onForeground is not
            // reported.
            if (isStarted) return
            isStarted = true
            foregroundNotified = false
            listener.onForeground()
        }
    }
}
