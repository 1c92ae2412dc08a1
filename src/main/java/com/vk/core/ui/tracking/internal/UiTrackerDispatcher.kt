package com.vk.core.ui.tracking.internal

import com.vk.core.ui.tracking.UiTrackingScreen
import com.vk.log.L

class UiTrackerDispatcher {
    private var listenerProvider: (() -> ScreenChangeListener?)? = null

    /**
     * fromStack only appears in the log lines. It never changes which branch runs or what the
     * listener receives.
     */
    fun dispatch(from: UiTrackingScreen, to: UiTrackingScreen, fromStack: Boolean) {
        if (from.isMissed() || to.isMissed()) {
            L.w("UiTracker: (missed screen): $from -> $to, forward=$fromStack")
            // Only a to.isMissed() hit reaches the listener. The provider is called on each dispatch, and
            // a null provider or a null listener skips the notification.
            if (to.isMissed()) {
                listenerProvider?.invoke()?.onScreenChanged(from, to)
            }
        } else {
            L.d("UiTracker: $from -> $to, forward=$fromStack")
        }
    }

    fun setListenerProvider(listenerProvider: () -> ScreenChangeListener?) {
        this.listenerProvider = listenerProvider
    }

    interface ScreenChangeListener {
        fun onScreenChanged(from: UiTrackingScreen, to: UiTrackingScreen)
    }

    interface NavigationCheck {
        fun hasMissedScreen(): Boolean
    }
}
