/*
 * Wraps a TvVideoPlayerController as a one-argument function, so it can be passed wherever a patch
 * callback is expected.
 */
package com.vk.tv.features.player.presentation.controllers

import com.vk.tv.features.player.presentation.controllers.TvVideoPlayerController
import com.vk.tv.features.player.presentation.PlayerControl as TvPlayerControlsPatch

class PatchSender(
    private val controller: TvVideoPlayerController
) : Function1<TvPlayerControlsPatch, Unit> {
    override fun invoke(playerPatch: TvPlayerControlsPatch) {
        controller.sendPatch(playerPatch)
    }
}
