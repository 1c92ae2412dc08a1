/*
 * Adapts a throwable callback so that each failure it receives goes to the controller's
 * onReloadContentFail.
 */
package com.vk.tv.features.player.presentation.controllers

class ReloadFailureForwarder(private val controller: TvStreamPlayerController) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        forwardReloadFailure(p1)
    }

    fun forwardReloadFailure(throwable: Throwable) {
        controller.onReloadContentFail(throwable)
    }
}
