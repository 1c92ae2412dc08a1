/*
 * Supplies the player's swipe gestures through SwipeGestureSource: an upward swipe that scales the
 * view up about its center-bottom, and a downward swipe that shrinks it slightly and slides it
 * down. Both gestures are enabled, and finish, through the host callbacks. These are read only
 * when the player invokes the lambdas, so the list is built once and never rebuilt.
 */
package com.vk.dratavan.ui.gestures

import ui.gesture.PlayerSwipeGesture
import ui.gesture.SwipeGestureSource

class GestureProvider : SwipeGestureSource {

    class GestureCallbacks {
        val visibilityCheck: () -> Boolean
            get() = throw NullPointerException()
        val visibilityAction: () -> Unit
            get() = throw NullPointerException()

        val showCheck: () -> Boolean
            get() = throw NullPointerException()
        val hideCheck: () -> Boolean
            get() = throw NullPointerException()
    }

    /**
     * Built during construction, before host is initialized; this works because the lambdas only
     * read host when invoked.
     */
    override val gestures: List<PlayerSwipeGesture> = createConfigs()

    private var host: GestureCallbacks? = null

    /**
     * Up uses a factor of 1.2 over a gestureLength of 0.5. Down scales to 0.95 over 0.2 and moves
     * Y by 0.25 over 0.33. Up is enabled by visibilityCheck and Down by hideCheck, but both
     * complete through visibilityAction. With host null, each gesture reports disabled and its
     * completion does nothing.
     */
    fun createConfigs(): List<PlayerSwipeGesture> {
        return listOf(
            PlayerSwipeGesture(
                direction = PlayerSwipeGesture.GestureDirection.Up,
                gestureAnimations = listOf(
                    PlayerSwipeGesture.GestureAnimation.Scale(
                        gestureLength = 0.5f,
                        scalePivot = PlayerSwipeGesture.GestureAnchor.CenterBottom,
                        scaleFactor = 1.2f
                    )
                ),
                isEnabled = { host?.visibilityCheck?.invoke() ?: false },
                onGestureDone = { host?.visibilityAction?.invoke() }
            ),
            PlayerSwipeGesture(
                direction = PlayerSwipeGesture.GestureDirection.Down,
                gestureAnimations = listOf(
                    PlayerSwipeGesture.GestureAnimation.Scale(
                        gestureLength = 0.2f,
                        scalePivot = PlayerSwipeGesture.GestureAnchor.CenterBottom,
                        scaleFactor = 0.95f
                    ),
                    PlayerSwipeGesture.GestureAnimation.Translation(
                        gestureLength = 0.33f,
                        translationPercentsX = 0f,
                        translationPercentsY = 0.25f
                    )
                ),
                isEnabled = { host?.hideCheck?.invoke() ?: false },
                onGestureDone = { host?.visibilityAction?.invoke() }
            )
        )
    }
}
