/*
 * Adapts one fixed value, possibly null, to the shape of a function of ad state.
 */
package com.vk.dratavan.autoplay

import com.vk.dratavan.ad.AdState

/**
 * Returns [videoFileWithSource] whatever the ad state is
 */
class FixedVideoFileWithSource(private val videoFileWithSource: VideoAutoPlay.VideoFileWithSource?) : (AdState) -> VideoAutoPlay.VideoFileWithSource? {
    override fun invoke(state: AdState): VideoAutoPlay.VideoFileWithSource? {
        return videoFileWithSource
    }
}
