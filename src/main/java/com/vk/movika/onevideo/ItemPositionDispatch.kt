/*
 * Reports a duration change for a fixed item to the listener, passing the stored position value as
 * the new duration.
 */
package com.vk.movika.onevideo

import com.vk.movika.sdk.player.base.model.PlayerItem

class ItemPositionDispatch(
    private val item: PlayerItem,
    private val position: Long,
) : Function1<PlayerItemListener, Unit> {
    override fun invoke(listener: PlayerItemListener) =
        listener.onDurationChanged(item, position)
}
