package com.vk.movika.tools

/**
 * Passes the visible flag, fixed at construction, to the listener's onVisibilityChange callback.
 */
class VisibilityChangeNotifier(
    private val visible: Boolean
) : (PlayerControls.ControlsVisibilityStateListener) -> Unit {
    override fun invoke(p1: PlayerControls.ControlsVisibilityStateListener) {
        p1.onVisibilityChange(visible)
    }
}
