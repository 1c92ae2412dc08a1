/*
 * Play callback for one video: it reports the play to the account settings holder, then starts the
 * VideoView's autoPlay when one is set.
 */
package com.vk.dratavan.ui

import com.vk.bridges.AccountSettingsHolder
import com.vk.dto.common.VideoFile

class VideoPlayAction(
    private val video: VideoFile,
    private val videoView: VideoView,
) : Function0<Unit> {

    override fun invoke() {
        AccountSettingsHolder.get().onVideoPlay(video)
        videoView.autoPlay?.play()
    }
}
