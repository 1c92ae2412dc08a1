package tracking

import com.vk.core.ui.tracking.UiTracking
import com.vk.metrics.eventtracking.EventTracking

/**
 * Reports the screen the UI tracker shows now as a screen view.
 */
class ScreenTracker {
    fun track() {
        EventTracking.trackScreen(UiTracking.getEventScreen().name)
    }
}

fun tracker(): ScreenTracker = ScreenTracker()
