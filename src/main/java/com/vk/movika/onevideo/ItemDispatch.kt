/*
 * Forwards a playback stop for one fixed item to the listener it is invoked with.
 */
package com.vk.movika.onevideo

import com.vk.movika.sdk.player.base.model.PlayerItem

class ItemDispatch(private val item: PlayerItem) : Function1<PlayerItemListener, Unit> {
    override fun invoke(listener: PlayerItemListener) = listener.onPlaybackStopped(item)
}
