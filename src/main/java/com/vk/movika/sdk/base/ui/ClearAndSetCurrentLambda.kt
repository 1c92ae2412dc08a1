/*
 * Item callback that resets all time-point tracking on the controller and then makes the item
 * current at timeMillis.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.player.base.model.PlayerItem

internal class ClearAndSetCurrentLambda(
    private val controller: PlayerController,
    private val timeMillis: Long,
    private val callback: () -> Unit
) : (PlayerItem) -> Unit {

    override fun invoke(item: PlayerItem) {
        // Both pending and registered time points are cleared before setCurrent, so none carry
        // over to the new item.
        controller.pendingTimePoints.clear()
        controller.components.timePointsController.removeAllTimePoints()
        controller.components.videoController.setCurrent(item, timeMillis, callback)
    }
}
