package com.vk.net.stat

import metrics.PlayerInfo

/**
 * Hears each finished request of a network statistics session.
 */
interface NetStatListener {
    fun getSessionId(): Long

    fun onRequestFinished(playerInfo: PlayerInfo)
}
