package com.vk.movika.sdk.base.model

import kotlinx.serialization.Serializable

/**
 * A chapter visited in a history session.
 */
@Serializable
data class HistoryChapter(val chapterId: String)
