/*
 * Behaves like ReloadSuccessAdapter: each TvMediaContainer from a successful reload goes straight
 * to onReloadContentSuccess on the wrapped controller.
 */
package com.vk.tv.features.player.presentation.controllers

import com.vk.tv.features.player.presentation.controllers.TvVideoPlayerController
import com.vk.tv.domain.model.media.container.TvMediaContainer

class ReloadSuccessCallback(
    private val controller: TvVideoPlayerController
) : Function1<TvMediaContainer, Unit> {
    override fun invoke(tvMediaContainer: TvMediaContainer) {
        controller.onReloadContentSuccess(tvMediaContainer)
    }
}
