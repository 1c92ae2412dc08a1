/*
 * Overlay states apply themselves to an overlay container based on the previous state; moving into
 * the hidden state clears the container's views and posts a hidden event.
 */
package controls

import events.PlayerEvent
import overlay.OverlayContainer

internal sealed class OverlayState {
    abstract fun apply(overlay: OverlayContainer, lastState: OverlayState)

    fun OverlayContainer.clearViews() {
        container.removeAllViews()
    }

    object OverlayHidden : OverlayState() {
        override fun apply(overlay: OverlayContainer, lastState: OverlayState) {
            // A repeated hidden state returns early, so the hidden event is posted only when the
            // state changes.
            when (lastState) {
                is OverlayHidden -> return
                else -> {
                    overlay.clearViews()
                    overlay.post(PlayerEvent.OVERLAY_HIDDEN)
                }
            }
        }
    }

}
