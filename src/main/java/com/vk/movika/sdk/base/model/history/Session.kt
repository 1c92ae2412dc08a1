package com.vk.movika.sdk.base.model.history

import com.vk.movika.sdk.base.model.HistoryChapter
import kotlinx.serialization.Serializable

/**
 * One viewing session of a history: the chapters visited, the branches chosen and the containers
 * completed in it. Times are ISO 8601 strings.
 */
@Serializable
data class Session(
    val id: String,
    val createdAt: String,
    val updatedAt: String,
    val visitedChapters: List<HistoryChapter> = emptyList(),
    val branches: List<HistoryBranch> = emptyList(),
    val completedContainerIds: List<String> = emptyList(),
)
