/*
 * Hands the current player to the manager when the app is backgrounded or hidden and the policy
 * accepts it, and clears it again on foreground or shown. Once the last activity is destroyed, it
 * releases a player that is stopped and has no ready texture. Every policy check refreshes the
 * policy's task snapshot, so the order of these callbacks affects later checks.
 */
package com.vk.dratavan.autoplay.background.controller

import android.app.Activity
import dratavan.autoplay.AutoplayManager
import dratavan.autoplay.AutoplayProvider
import com.vk.lifecycle.ActivityTracker

internal class PlaybackLifecycleObserver(
    private val autoPlayProvider: AutoplayProvider,
    private val autoPlayManager: AutoplayManager,
    private val policy: BackgroundPolicy,
): ActivityTracker.ActivityObserver() {
    override fun onLastDestroyed() = releasePlayerIfStopped()
    override fun onBackgrounded() = setPlayerIfEligible()
    override fun onHidden() = setPlayerIfEligible()
    override fun onForegrounded(activity: Activity?) = clearPlayer()
    override fun onShown(activity: Activity?) = clearPlayer()
    private fun clearPlayer() {
        autoPlayManager.setPlayer(null)
    }
    private fun releasePlayerIfStopped() {
        val player = autoPlayProvider.player ?: return
        if (player.isStopped && !player.isTextureReady) {
            player.release()
        }
    }
    private fun setPlayerIfEligible() {
        val player = autoPlayProvider.player ?: return
        if (policy.isEligible(player)) {
            autoPlayManager.setPlayer(player)
        }
    }
}
