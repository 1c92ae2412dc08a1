/*
 * Lets a successful reload result be passed as a plain function value. Invoking it forwards the
 * media container unchanged to the controller's onReloadContentSuccess.
 */
package com.vk.tv.features.player.presentation.controllers

import com.vk.tv.domain.model.media.container.TvMediaContainer

class ReloadSuccessHandler(private val controller: TvStreamPlayerController) : (TvMediaContainer) -> Unit {
    override fun invoke(p1: TvMediaContainer) {
        handleReloadSuccess(p1)
    }

    fun handleReloadSuccess(response: TvMediaContainer) {
        controller.onReloadContentSuccess(response)
    }
}
