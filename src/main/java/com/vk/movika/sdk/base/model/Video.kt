/*
 * Serializable video record with an id, an optional duration and its variants.
 */
package com.vk.movika.sdk.base.model

import kotlinx.serialization.Serializable

@Serializable
data class Video(
    val id: String,
    val duration: Long?,
    val variants: List<VideoVariant>,
)
