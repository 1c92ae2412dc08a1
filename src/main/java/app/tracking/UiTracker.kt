/*
 * Logs each screen transition, at debug level normally and as a warning when either screen is
 * missed. Only a missed destination is passed to the handler, which is looked up through the
 * provider on every such transition.
 */
package app.tracking

import com.vk.core.ui.tracking.UiTrackingScreen
import com.vk.log.L

internal class UiTracker {

    internal interface MissedScreenHandler {
        fun onMissedScreen(from: UiTrackingScreen, to: UiTrackingScreen)
    }

    /**
     * Stays null until setMissedScreenHandlerProvider is called; a null provider or handler skips
     * the callback.
     */
    private var missedScreenHandlerProvider: (() -> MissedScreenHandler?)? = null

    fun trackTransition(fromScreen: UiTrackingScreen, toScreen: UiTrackingScreen, forward: Boolean) {
        if (!fromScreen.isMissed() && !toScreen.isMissed()) {
            L.d("UiTracker: $fromScreen -> $toScreen, forward=$forward")
        } else {
            L.w("UiTracker: (missed screen): $fromScreen -> $toScreen, forward=$forward")
            if (toScreen.isMissed()) {
                missedScreenHandlerProvider?.invoke()?.onMissedScreen(fromScreen, toScreen)
            }
        }
    }

    fun setMissedScreenHandlerProvider(provider: () -> MissedScreenHandler?) {
        missedScreenHandlerProvider = provider
    }
}
