package com.vk.media.player

import com.vk.dratavan.autoplay.VideoAutoPlay
import com.vk.media.player.video.PlayerProtocol
import videosource.VideoSource

/**
 * The pool of players that autoplays take their player from. The Application sets the provider;
 * reading [player] before that throws.
 */
object PlayerPoolHolder {

    var provider: Lazy<AutoPlayPlayerPool>? = null

    val player: AutoPlayPlayerPool get() = provider!!.value

    interface AutoPlayPlayerPool {
        /** A pool player with [source] prepared for [autoPlay], or null when none is free. */
        fun preparePoolPlayer(source: VideoSource, autoPlay: VideoAutoPlay, play: Boolean, autoPlayEnabled: Boolean): PlayerProtocol?
    }
}
