/*
 * Serializable video record in which id and variants have no defaults, so decoding fails if either
 * key is missing.
 */
package com.vk.movika.sdk.base.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class VideoDto(
    val id: String,
    val duration: Long? = null,
    val shortlink: String? = null,
    val variants: List<VideoVariantDto>
)
