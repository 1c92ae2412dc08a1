/*
 * A no-argument callback that starts playback on the given controller.
 */
package com.vk.tv.features.player.presentation.controllers

class SourceAndPlayFunction(private val controller: TvStreamPlayerController) : () -> Unit {
    override fun invoke() {
        controller.startPlayback()
    }
}
