package com.vk.dratavan.autoplay

import playerstate.PlayerState

/**
 * Every call builds a new PlayerState, so callers never share one.
 */
internal object StateFactory : () -> PlayerState {
    override fun invoke(): PlayerState = PlayerState()
}
