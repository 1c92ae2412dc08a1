package com.vk.movika.sdk.base.model

import kotlinx.serialization.Serializable

/**
 * What the viewer has played: the chapters in playback order and the containers completed.
 */
@Serializable
data class History(
    val chapterPlaybackHistory: List<ChapterPlaybackHistoryItem> = emptyList(),
    val completedContainerIds: List<String> = emptyList(),
)
