package com.vk.movika.sdk.base.model

import com.vk.movika.sdk.base.model.history.Session
import kotlinx.serialization.Serializable

/**
 * What the viewer has played: the chapters in playback order and the containers completed.
 */
@Serializable
data class History(
    val chapterPlaybackHistory: List<ChapterPlaybackHistoryItem> = emptyList(),
    val completedContainerIds: List<String> = emptyList(),
    val id: String? = null,
    val projectId: String? = null,
    val buildId: Int? = null,
    val projectVersion: String? = null,
    val isCleared: Boolean = false,
    val sessions: List<Session> = emptyList(),
)
