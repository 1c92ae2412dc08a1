/*
 * Shows a hint popup for an eligible player while the app is in foreground and no background
 * playback is active, and opens a bottom sheet when the hint is acted on.
 * State.isVideoHintCanBeShown starts from ActivityTracker and is flipped by the background and
 * foreground callbacks. updateHint reads it together with the player and manager to decide between
 * showing and dismissing.
 */
package com.vk.dratavan.autoplay.background.controller

import android.app.Activity
import dratavan.autoplay.AutoplayManager
import dratavan.autoplay.AutoplayProvider
import com.vk.core.ui.bottomsheet.ModalBottomSheet.BottomSheetBuilder
import com.vk.lifecycle.ActivityTracker
import com.vk.dratavan.autoplay.AutoPlayController
import hint.HintPopup
import video.quality.DrataVanResources
import video.quality.VideoQualityConstants
import resources.VideoQualityStyle

@Suppress("UNUSED")
internal class VideoHintController(
    private val state: State,
    private val autoPlayProvider: AutoplayProvider,
    private val autoPlayManager: AutoplayManager,
    private val eligibility: PlaybackEligibility,
): ActivityTracker.ActivityObserver() {
    private var hintPopup: HintPopup? = null
    init {
        state.isVideoHintCanBeShown = !ActivityTracker.isBackground()
    }
    override fun onBackgrounded() {
        state.isVideoHintCanBeShown = false
    }
    override fun onForegrounded(activity: Activity) {
        state.isVideoHintCanBeShown = true
    }
    fun updateHint() {
        val player = autoPlayProvider.getPlayer() ?: return
        val isEligible = eligibility.isEligible(player)
        val isBackgroundAllowed = autoPlayManager.canPlayInBackground()
        // Requires both the foreground flag and inactive playback, so the next updateHint
        // dismisses the hint once background playback becomes active.
        val isVisible = state.isVideoHintCanBeShown && !autoPlayManager.isPlaybackActive()
        if (isEligible && isBackgroundAllowed && isVisible) {
            showHint(player)
        } else {
            dismissHint()
        }
    }
    /**
     * An existing popup is hidden and shown again for the given player rather than recreated; a
     * new popup is stored only after its first show.
     */
    private fun showHint(player: AutoPlayController) {
        hintPopup?.let { popup ->
            popup.hide()
            popup.show(player) { onHintAction() }
        } ?: HintPopup().let { newPopup ->
            newPopup.show(player) { onHintAction() }
            hintPopup = newPopup
        }
    }
    private fun onHintAction() {
        showQualityPicker()
    }
    /**
     * Without a current activity nothing happens and the hint stays; otherwise the hint is
     * dismissed and all playback is stopped before the sheet appears.
     */
    private fun showQualityPicker() {
        ActivityTracker.getCurrentActivity()?.let { activity ->
            dismissHint()
            autoPlayManager.stopAll()
            BottomSheetBuilder(activity)
                .title(DrataVanResources.hintIcon, VideoQualityStyle.hintIconTint)
                .items(VideoQualityConstants.hintTitle)
                .wrap(VideoQualityConstants.hintText)
                .setCallback(VideoQualityConstants.hintAction) { index ->
                    onQualityPicked(index)
                }
                .show()
        }
    }
    private fun onQualityPicked(index: Int) = Unit
    /**
     * Clearing the field makes the next showHint create a fresh popup.
     */
    private fun dismissHint() {
        hintPopup?.hide()
        hintPopup = null
    }
    data class State(
        var isVideoHintCanBeShown: Boolean = false,
    )
}
