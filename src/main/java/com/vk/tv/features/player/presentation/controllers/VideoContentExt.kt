package com.vk.tv.features.player.presentation.controllers

import com.vk.tv.data.common.TvVideoResource
import com.vk.tv.domain.model.media.TvMediaEpisode
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.content.TvVideo
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** The video's episodes (chapters) as its file lists them, each from its start. */
internal fun TvVideo.episodes(): List<TvMediaEpisode> =
    (resource as? TvVideoResource)?.video?.episodes.orEmpty()
        .map { TvMediaEpisode(it.startTime.toDuration(DurationUnit.SECONDS), it.title) }

/** Content that is announced and not playable yet (an upcoming live video). */
internal fun TvPlayableContent.isUpcoming(): Boolean =
    (resource as? TvVideoResource)?.video?.isUpcoming() == true
