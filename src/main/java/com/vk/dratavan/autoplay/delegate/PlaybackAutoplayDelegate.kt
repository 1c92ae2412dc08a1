/*
 * Serves as a base for delegates without a duration view that also listen to playback and route.
 * Its helper takes the player's position once playback is running or advanced, and otherwise the
 * source factory's start position.
 */
package com.vk.dratavan.autoplay.delegate

import com.vk.dratavan.autoplay.PlaybackListener
import com.vk.dratavan.autoplay.VideoAutoPlayer
import com.vk.dratavan.autoplay.VideoSourceFactory
import routing.Router

abstract class PlaybackAutoplayDelegate protected constructor() :
    BaseAutoplayDelegate(durationView = null),
    PlaybackListener,
    Router {

    companion object {
        fun estimatedPosition(player: VideoAutoPlayer): Long = with(player) {
            if (isPlaying || position > 0) {
                position
            } else {
                VideoSourceFactory.instance.getStartPosition(videoFile)
            }
        }
    }
}
