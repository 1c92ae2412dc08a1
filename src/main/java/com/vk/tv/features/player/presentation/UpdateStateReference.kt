/*
 * A function object that forwards each patch to the feature's updateState, usable wherever a
 * (TvPlayerPatch) -> Unit is expected.
 */
package com.vk.tv.features.player.presentation

class UpdateStateReference(private val receiver: TvPlayerFeature) : (TvPlayerPatch) -> Unit {

    override fun invoke(patch: TvPlayerPatch) {
        receiver.updateState(patch)
    }
}
