/*
 * Reduces announce effects onto the Main state, returning a copy or the same instance:
 * DecreaseCountDown lowers a non-null countdown by one, CancelCountDown nulls it, and
 * UpdateSuggestedVideos replaces the queue.
 */
package com.vk.tv.features.announce

import com.vk.mvi.core.base.ViewlessBase

class AnnounceReducer(
    state: AnnounceState
) : ViewlessBase<AnnounceEffect, AnnounceState>(state) {
    override fun reduce(scene: AnnounceState, patch: AnnounceEffect): AnnounceState = scene.reduce(patch)

    /**
     * Without this JVM name the extension would compile to the same signature as the overriding
     * reduce(scene, patch) and clash.
     */
    @JvmName("reduceState")
    private fun AnnounceState.reduce(effect: AnnounceEffect): AnnounceState = when (this) {
        is AnnounceState.Main -> {
            when (effect) {
                is AnnounceEffect.DecreaseCountDown -> {
                    if (countDown != null) {
                        // Zero is a floor: a countdown of 2 becomes 1, then 0, then stays 0.
                        if (countDown == 0L) this
                        else copy(countDown = countDown + -1)
                    } else this
                }

                is AnnounceEffect.CancelCountDown -> {
                    copy(countDown = null)
                }

                is AnnounceEffect.UpdateSuggestedVideos -> {
                    copy(queue = effect.queue)
                }
            }
        }
    }
}
