package tracking

import com.vk.core.ui.tracking.UiTrackingScreen

/**
 * Told about each screen that the UI tracking records; implementers pick what they need.
 */
interface TrackingListener {
    fun onScreenTracked(screen: UiTrackingScreen) {}
}
