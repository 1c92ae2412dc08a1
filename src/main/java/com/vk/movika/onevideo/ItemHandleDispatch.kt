/*
 * Tells the listener it is invoked with that one fixed item has been prepared.
 */
package com.vk.movika.onevideo

import com.vk.movika.sdk.player.base.model.PlayerItem

class ItemHandleDispatch(private val item: PlayerItem) : Function1<PlayerItemListener, Unit> {
    override fun invoke(listener: PlayerItemListener) = listener.onItemPrepared(item)
}
