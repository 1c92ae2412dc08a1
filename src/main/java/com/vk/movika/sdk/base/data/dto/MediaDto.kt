/*
 * Serializable holder for a list of VideoDto entries, decoded with kotlinx.serialization.
 */
package com.vk.movika.sdk.base.data.dto

import kotlinx.serialization.Serializable

/**
 * The videos key is required when decoding, because it has no default.
 */
@Serializable
data class MediaDto(
    val videos: List<VideoDto>,
)
