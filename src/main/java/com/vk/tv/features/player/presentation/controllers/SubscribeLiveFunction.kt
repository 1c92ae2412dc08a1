/*
 * A no-argument callback that asks the controller to subscribe to live updates through
 * subscribeLiveDeferred.
 */
package com.vk.tv.features.player.presentation.controllers

class SubscribeLiveFunction(private val controller: TvPlayerStreamController) : () -> Unit {
    override fun invoke() {
        TvPlayerStreamController.subscribeLiveDeferred(controller)
    }
}
