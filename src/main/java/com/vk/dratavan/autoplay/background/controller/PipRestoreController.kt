/*
 * When the app returns to the foreground after its activity was about to be destroyed, reopens the
 * autoplay video in the full player, provided the player has finished and picture-in-picture is
 * not active. State carries one mutable flag: onAboutToDestroy raises it, and each onForegrounded
 * consumes it by clearing it whatever the outcome, so at most one reopen follows each destroy.
 */
package com.vk.dratavan.autoplay.background.controller

import android.app.Activity
import dratavan.autoplay.AutoplayProvider
import com.vk.bridges.AccountSettingsHolder
import com.vk.lifecycle.ActivityTracker
import com.vk.dratavan.pip.VideoPipStateHolder

internal class PipRestoreController(
    private val restoreState: State,
    private val autoPlayProvider: AutoplayProvider
) : ActivityTracker.ActivityObserver() {

    override fun onAboutToDestroy() {
        restoreState.isRestoreAllowed = true
    }

    override fun onForegrounded(activity: Activity?) {
        val autoPlay = autoPlayProvider.player
        if (autoPlay == null) {
            restoreState.isRestoreAllowed = false
            return
        }

        val isAutoplayStopped = autoPlay.isFinished
        val isAutoplayRestoreAllowed = restoreState.isRestoreAllowed

        // All four conditions must hold; a null activity alone skips the reopen but still clears
        // the flag.
        if (activity != null && isAutoplayStopped && isAutoplayRestoreAllowed && !VideoPipStateHolder.isPipActive) {
            AccountSettingsHolder.get().getPlayerConfig().openVideo(activity, autoPlay.videoFile)
        }

        restoreState.isRestoreAllowed = false
    }

    data class State(var isRestoreAllowed: Boolean = false)
}
