package com.vk.tv.ui.fullscreen.ads

import adsource.AdSource
import com.vk.dto.common.VideoFile

// Оболочка для возврата длительности и позиции у рекламного ролика и его статуса
internal class VideoAdSource(
    private val videoFile: VideoFile,
    override val duration: Long,
    private val durationProvider: () -> Long
) : AdSource {

    /**
     * Fixed values: the ad is never skippable, finished or muted, and has no companion.
     */
    override val companionAd: Nothing?
        get() = null

    override val isSkippable: Boolean
        get() = false

    override val isFinished: Boolean
        get() = false

    /**
     * Not cached: every read polls the provider for the current playback position.
     */
    override val position: Long
        get() = durationProvider()

    override val isMuted: Boolean
        get() = false
}
