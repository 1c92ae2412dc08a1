/*
 * Wraps a video and its view as a callable that records the play, then starts autoplay.
 */
package com.vk.dratavan.ui

import com.vk.bridges.AccountSettingsHolder
import com.vk.dto.common.VideoFile

class PlayVideoAction(
    val video: VideoFile,
    private val videoView: VideoView
) : () -> Unit {

    override fun invoke() {
        playVideo()
    }

    fun playVideo() {
        AccountSettingsHolder.get().onVideoPlay(video)
        // When autoPlay is null, nothing plays, but onVideoPlay has already been called.
        videoView.autoPlay?.play()
    }

}
