/*
 * Forwards each reload failure to the controller's onReloadContentFail, so the controller can
 * serve as a (Throwable) -> Unit callback.
 */
package com.vk.tv.features.player.presentation.controllers

import com.vk.tv.features.player.presentation.controllers.TvVideoPlayerController

class ReloadFailAdapter(
    private val controller: TvVideoPlayerController
) : Function1<Throwable, Unit> {
    override fun invoke(th: Throwable) {
        controller.onReloadContentFail(th)
    }
}
