package com.vk.tv.features.player.presentation.models

import kotlin.time.Duration

/**
 * A part of the video that the player offers to skip, from start to end; a part without an end
 * lasts to the end of the video.
 */
data class TvSkipPartUiModel(
    val start: Duration,
    val end: Duration?,
)
