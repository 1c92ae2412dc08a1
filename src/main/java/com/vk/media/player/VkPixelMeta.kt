/*
 * Holds the video, owner, URL and optional track code.
 */
package com.vk.media.player

data class VkPixelMeta(
    val videoId: Int,
    val ownerId: Long,
    val url: String,
    val trackCode: String?,
)
