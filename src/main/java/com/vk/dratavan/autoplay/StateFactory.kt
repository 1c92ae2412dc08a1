/*
 * Stateless factory that creates a fresh PlayerState with its no-argument constructor on every
 * call.
 */
package com.vk.dratavan.autoplay

import com.vk.im.ui.components.audio_msg_player.PlayerState

internal object StateFactory : () -> PlayerState {
    override fun invoke(): PlayerState = PlayerState()
}
