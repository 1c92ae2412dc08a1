package com.vk.dratavan.screen

import com.vk.dratavan.autoplay.AutoPlayController
import com.vk.dto.common.VideoFile

/**
 * Controller of a video screen; getAutoPlay gives the player it shows, or null before one is bound.
 */
interface VideoScreenController {

    fun getAutoPlay(): AutoPlayController?

    /** What a video screen was opened with: the video and the track code of the list it came from. */
    class ScreenArgs(private val video: VideoFile, private val trackCode: String?) {
        fun getVideo(): VideoFile = video

        fun getTrackCode(): String? = trackCode
    }
}
