package com.vk.tv.features.player.presentation

import com.vk.tv.data.common.TvVideoResource
import com.vk.tv.domain.model.media.content.TvVideo

/** Whether the video is interactive (its file carries branches to choose). */
val TvVideo.isInteractive: Boolean
    get() = (resource as? TvVideoResource)?.video?.isInteractive() == true
