package tracking

import com.vk.core.ui.tracking.UiTrackingScreen

/**
 * A popup, panel or presenter that the UI tracker counts as a screen of its own. It may add its
 * details to the screen the tracker reports for it; by default it adds none.
 */
interface TrackedComponent {
    fun screenDetailedInfo(screen: UiTrackingScreen) {}
}
