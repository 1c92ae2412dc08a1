/*
 * Maps every ad state to one fixed VideoFileWithSource, ignoring the state passed in.
 */
package com.vk.dratavan.autoplay

import com.vk.dratavan.ad.AdState

private class VideoFileWithSourceSelector(
    private val videoFileWithSource: VideoAutoPlay.VideoFileWithSource,
) : Function1<AdState, VideoAutoPlay.VideoFileWithSource> {

    override fun invoke(p1: AdState) = videoFileWithSource
}
