/*
 * Observer told of screen entry; the default does nothing, so overriding is optional.
 */
package app.tracking2

import com.vk.core.ui.tracking.UiTrackingScreen

interface UiTrackingObserver {
    fun onScreenEntered(screen: UiTrackingScreen) {}
}
