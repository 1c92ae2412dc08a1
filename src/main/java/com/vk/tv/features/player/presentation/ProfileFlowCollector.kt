/*
 * Ignores the emitted Boolean. When the current video has an author, it dispatches a Profile
 * action for that author; otherwise nothing happens.
 */
package com.vk.tv.features.player.presentation

import kotlinx.coroutines.flow.FlowCollector

class ProfileFlowCollector(
    private val feature: TvPlayerFeature
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        feature.currentVideo?.author?.let {
            feature.dispatchAction(PlayerContract.Action.Profile(it))
        }
    }
}
