/*
 * Reports the captured item as released to whichever PlayerItemListener this is applied to.
 */
package com.vk.movika.onevideo

import com.vk.movika.sdk.player.base.model.PlayerItem

internal class PlayerItemConsumer(private val item: PlayerItem) : Function1<PlayerItemListener, Unit> {
    override fun invoke(listener: PlayerItemListener) {
        listener.onItemReleased(item)
    }
}
