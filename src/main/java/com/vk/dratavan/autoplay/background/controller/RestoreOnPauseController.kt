/*
 * Reopens a looping video when an activity stops, unless the minified player is showing. The
 * reopen is gated by a flag that is set when an activity starts and cleared on every stop. So each
 * start allows at most one reopen.
 */
package com.vk.dratavan.autoplay.background.controller

import android.app.Activity
import com.vk.bridges.AccountSettingsHolder
import com.vk.extensions.ContextNavigation
import com.vk.dratavan.minified_player.VideoMinifiedPlayerStateHolder
import com.vk.lifecycle.Lifecycle2
import dratavan.autoplay.AutoplayProvider

internal class RestoreOnPauseController(
    private val state: State,
    private val autoPlayProvider: AutoplayProvider
) : Lifecycle2.LifecycleCallbacks() {

    override fun onActivityStarted() {
        state.setRestoreAllowed(true)
    }

    override fun onActivityStopped(activity: Activity) {
        val autoPlay = autoPlayProvider.player
            ?: return state.setRestoreAllowed(false)

        val restoreFromLoop = autoPlay.isLooping() && state.isRestoreAllowed()

        val navigator = ContextNavigation.getNavigator(context = activity)
        navigator?.currentFragment
        val showMiniPlayer = VideoMinifiedPlayerStateHolder.isMinified()

        if (restoreFromLoop && !showMiniPlayer) {
            AccountSettingsHolder.get().openVideo(activity, autoPlay.videoFile)
        }

        // Cleared on every path, so a second stop without a new start never reopens the video.
        state.setRestoreAllowed(false)
    }

    data class State(
        private var isRestoreAllowed: Boolean = false
    ) {
        fun isRestoreAllowed(): Boolean {
            return isRestoreAllowed
        }

        fun setRestoreAllowed(allowed: Boolean) {
            isRestoreAllowed = allowed
        }
    }
}
