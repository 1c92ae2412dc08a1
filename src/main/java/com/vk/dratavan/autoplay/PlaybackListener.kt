package com.vk.dratavan.autoplay

import adcontrol.AdController
import com.vk.dratavan.ad.AdState

/**
 * Listener that a VideoAutoPlayer keeps through addListener and removeListener: told when the
 * video plays, pauses or completes and when an ad is shown or ends. Each event does nothing unless
 * overridden.
 */
interface PlaybackListener {
    fun onPlay(player: VideoAutoPlayer) {}
    fun onPause(player: VideoAutoPlayer) {}
    fun onComplete(player: VideoAutoPlayer) {}
    fun onAdShow(controller: AdController, state: AdState) {}
    fun onAdEnd() {}
}
