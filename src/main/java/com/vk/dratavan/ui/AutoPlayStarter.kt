/*
 * Reports the video as played to the account settings holder, then starts the view's autoplay
 * player if one is set.
 */
package com.vk.dratavan.ui

import com.vk.bridges.AccountSettingsHolder
import com.vk.dto.common.VideoFile

internal class AutoPlayStarter(private val video: VideoFile, private val videoView: VideoView) : () -> Unit {
    override fun invoke() {
        AccountSettingsHolder.get().onVideoPlay(video)
        videoView.autoPlay?.play()
    }
}
