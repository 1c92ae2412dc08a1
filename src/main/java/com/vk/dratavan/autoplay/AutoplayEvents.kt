package com.vk.dratavan.autoplay

import app.ads2.AdData
import app.ads2.AdView

/**
 * The events of an autoplay that a screen follows, beyond [AutoPlayListener]'s: a player error
 * (true when handled), a new player, a new video size and an ad start. It also takes the
 * [PlaybackListener] events, so a media session can register it. Each event does nothing unless
 * overridden.
 */
interface AutoplayEvents : AutoPlayListener, PlaybackListener {

    fun onPlayerError(autoPlayController: AutoPlayController, playerState: Int, error: Throwable?): Boolean = false

    fun onPlayerChanged(autoPlayController: AutoPlayController) {}

    fun onVideoSizeChanged(autoPlayController: AutoPlayController, videoWidth: Int, videoHeight: Int) {}

    fun onAdStarted(adView: AdView, adData: AdData) {}

    override fun onAdEnd() {}
}
