/*
 * Ignores the incoming AdState and always returns the VideoFileWithSource fixed at construction.
 */
package com.vk.dratavan.autoplay

import com.vk.dratavan.ad.AdState

internal class VideoFileWithSourceProvider(private val videoFileWithSource: VideoAutoPlay.VideoFileWithSource) :
    (AdState) -> VideoAutoPlay.VideoFileWithSource {
    override fun invoke(p1: AdState): VideoAutoPlay.VideoFileWithSource = videoFileWithSource
}
