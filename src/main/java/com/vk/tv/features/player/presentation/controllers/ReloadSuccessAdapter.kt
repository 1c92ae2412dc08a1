/*
 * Passes each reloaded TvMediaContainer to the controller's onReloadContentSuccess, so the
 * controller can serve as a (TvMediaContainer) -> Unit callback for reload results.
 */
package com.vk.tv.features.player.presentation.controllers

import com.vk.tv.features.player.presentation.controllers.TvVideoPlayerController
import com.vk.tv.domain.model.media.container.TvMediaContainer

class ReloadSuccessAdapter(
    private val controller: TvVideoPlayerController
) : Function1<TvMediaContainer, Unit> {
    override fun invoke(tvMediaContainer: TvMediaContainer) {
        controller.onReloadContentSuccess(tvMediaContainer)
    }
}
