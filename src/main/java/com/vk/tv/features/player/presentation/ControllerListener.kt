/*
 * Relays player controller callbacks to the feature: events, actions and patches are forwarded as
 * they are, and catalog events are sent on the feature's scope. When an ad is requested, it tears
 * down the current controller on the MVI executor and then, depending on state and ad section,
 * stops, finishes a postroll or marks the ad finished.
 */
package com.vk.tv.features.player.presentation

import com.vk.dto.common.AdSection
import com.vk.mvi.core.internal.executors.MviExecutor
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.features.newcatalog.eventbus.models.TvCatalogEvent
import com.vk.tv.features.player.presentation.controllers.ControllerHolder
import com.vk.tv.features.player.presentation.controllers.PlayerControllerListener
import execution.executeOn
import kotlinx.coroutines.launch
import mutation.MutationAction

class ControllerListener(
    private val feature: TvPlayerFeature,
    private val holder: ControllerHolder
) : PlayerControllerListener {

    override fun onAdRequested() {
        executeOn(MviExecutor, feature.executionTag) {
            feature.controllerRef.get()?.detach(null)
            feature.controllerRef.get()?.release()

            // Clearing the reference after detach and release means later get() calls see no
            // controller.
            feature.controllerRef.set(null)

            // A stopped feature only notifies the ad controller and skips the section checks.
            if (feature.isStopped.get()) {
                feature.adControllerRef.get()?.onPlaybackStopped()
                return@executeOn
            }
            if (holder.adSection == AdSection.POSTROLL) {
                feature.adControllerRef.get()?.finishPostroll()
                return@executeOn
            }
            // Both branches mark the ad finished, but only a midroll also checks for a pending
            // reward.
            if (holder.adSection == AdSection.MIDROLL) {
                feature.updateState(AdFinishedPatch)
                feature.onCheckPendingReward()
            } else {
                feature.updateState(AdFinishedPatch)
            }
        }
    }

    override fun onPlayerEvent(event: PlayerEvent) {
        feature.onEvent(event)
    }

    override fun onCatalogEvent(event: TvCatalogEvent) {
        feature.scope.launch {
            feature.catalogEventBus.send(event)
        }
    }

    override fun onPlayerAction(action: PlayerAction) {
        feature.dispatchAction(action)
    }

    override fun onContentAction(content: TvPlayableContent, action: MutationAction) {
        // Not handled here
    }

    /**
     * Stops the ad and resets the player before asking the feature to act on a ready controller.
     */
    override fun onAdFinished() {
        feature.updateState(TvPlayerPatch.Ad.Stop)
        feature.updateState(TvPlayerPatch.Player.Reset)
        feature.onControllerReadyAction()
    }

    override fun onHolderAttached(holder: ControllerHolder) {
        // Ничего не делаем
    }

    override fun onPatch(patch: TvPlayerPatch) {
        feature.updateState(patch)
    }
}
