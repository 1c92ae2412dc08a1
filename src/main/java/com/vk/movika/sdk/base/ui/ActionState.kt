/*
 * Immutable set of playback flags, container lists and an optional URI. Every field defaults to
 * false, empty or null, so a default instance carries no pending action, and copy() can set only
 * the fields that change.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.model.Container

internal data class ActionState(
    val wasSetHistory: Boolean = false,
    val showChapterStarted: Boolean = false,
    val playNextChapter: Boolean = false,
    val seekToChapterStart: Boolean = false,
    val isSeeking: Boolean = false,
    val isEndOfEndChapter: Boolean = false,
    val isStartOfFirstChapter: Boolean = false,
    val isGameEnd: Boolean = false,
    val notifyContainersStart: List<Container> = emptyList(),
    val notifyContainersEnd: List<Container> = emptyList(),
    val notifyLockedContainerEvent: List<Container> = emptyList(),
    val openURI: String? = null
)
