/*
 * Serializable playback-history entry that records a chapter by its id alone.
 */
package com.vk.movika.sdk.base.model

import kotlinx.serialization.Serializable

@Serializable
public data class ChapterPlaybackHistoryItem(val chapterId: String)
