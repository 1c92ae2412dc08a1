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
     * Initialised before host. The lambdas still work because they read host only when invoked,
     * not when the list is built.
     */
    override val gestures: List<PlayerSwipeGesture> = createConfigs()

    /**
     * While null, every gesture check returns false and every action is skipped.
     */
    private var host: GestureCallbacks? = null

    /**
     * Up scales from 0.5 to 1.2 and asks visibilityCheck. Down scales from 0.2 to 0.95 with a
     * translation and asks hideCheck. All scales anchor at bottom centre.
     */
    fun createConfigs(): List<PlayerSwipeGesture> {
        return listOf(
            PlayerSwipeGesture(
                direction = PlayerSwipeGesture.GestureDirection.Up,
                animations = listOf(
                    PlayerSwipeGesture.GestureAnimation.ScaleAnimation(
                        from = 0.5f,
                        anchor = PlayerSwipeGesture.GestureAnchor.CenterBottom,
                        to = 1.2f
                    )
                ),
                trySetVisibility = { host?.visibilityCheck?.invoke() ?: false },
                makeVisibility = { host?.visibilityAction?.invoke() }
            ),
            PlayerSwipeGesture(
                direction = PlayerSwipeGesture.GestureDirection.Down,
                animations = listOf(
                    PlayerSwipeGesture.GestureAnimation.ScaleAnimation(
                        from = 0.2f,
                        anchor = PlayerSwipeGesture.GestureAnchor.CenterBottom,
                        to = 0.95f
                    ),
                    PlayerSwipeGesture.GestureAnimation.TranslationAnimation(
                        from = 0.33f,
                        anchor = 0f,
                        target = 0.25f
                    )
                ),
                trySetVisibility = { host?.hideCheck?.invoke() ?: false },
                makeVisibility = { host?.visibilityAction?.invoke() }
            )
        )
    }
}
