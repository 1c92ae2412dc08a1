/*
 * Serializable pairing of an Episode with its completion flag.
 */
package com.vk.movika.sdk.base.model

import kotlinx.serialization.Serializable

@Serializable
data class EpisodeInfo(
    val episode: Episode,
    val isCompleted: Boolean
)
