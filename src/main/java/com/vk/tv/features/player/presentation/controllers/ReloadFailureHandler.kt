/*
 * Lets a reload failure be passed as a plain function value that calls the controller's
 * onReloadContentFail.
 */
package com.vk.tv.features.player.presentation.controllers

class ReloadFailureHandler(private val controller: TvStreamPlayerController) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        handleReloadFailure(p1)
    }

    fun handleReloadFailure(throwable: Throwable) {
        controller.onReloadContentFail(throwable)
    }
}
