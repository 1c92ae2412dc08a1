/*
 * Wraps an ad video as an AutoPlayState whose flags are all false and whose texture view is null,
 * so only duration and position carry values.
 */
package com.vk.tv.features.player.presentation.ads

import autoplay.AutoPlayState
import com.vk.dto.common.VideoFile
import com.vk.dratavan.api.ui.VideoTextureView
import kotlin.time.Duration

class VideoAdsSource(
    override val videoFile: VideoFile,
    private val startOffset: Duration,
    private val positionProvider: () -> Long
) : AutoPlayState {

    override val isPip: Boolean
        get() = false

    override val isEligible: Boolean
        get() = false

    override val isPlayable: Boolean
        get() = false

    override val textureView: VideoTextureView?
        get() = null

    /**
     * The start offset is truncated to whole milliseconds, so 2.5 s gives 2500.
     */
    override val duration: Long
        get() = startOffset.inWholeMilliseconds

    /**
     * Calls the provider on every read and caches nothing.
     */
    override val position: Long
        get() = positionProvider()
}
