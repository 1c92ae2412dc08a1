/*
 * Wraps the controller's onReloadContentSuccess as a function value, so a reloaded media container
 * can be handed over wherever a (TvMediaContainer) -> Unit callback is expected.
 */
package com.vk.tv.features.player.presentation.controllers

import com.vk.tv.domain.model.media.container.TvMediaContainer

class ReloadSuccessForwarder(private val controller: TvStreamPlayerController) : (TvMediaContainer) -> Unit {
    override fun invoke(p1: TvMediaContainer) {
        forwardReloadSuccess(p1)
    }

    fun forwardReloadSuccess(response: TvMediaContainer) {
        controller.onReloadContentSuccess(response)
    }
}
