/*
 * Behaves like ReloadFailAdapter: each Throwable goes straight to onReloadContentFail on the
 * wrapped controller.
 */
package com.vk.tv.features.player.presentation.controllers

import com.vk.tv.features.player.presentation.controllers.TvVideoPlayerController

class ReloadFailCallback(
    private val controller: TvVideoPlayerController
) : Function1<Throwable, Unit> {
    override fun invoke(th: Throwable) {
        controller.onReloadContentFail(th)
    }
}
