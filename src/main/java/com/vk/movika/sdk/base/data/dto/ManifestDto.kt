/*
 * Serializable manifest root: required metadata and chapters, with media optional because it
 * defaults to null.
 */
package com.vk.movika.sdk.base.data.dto

import kotlinx.serialization.Serializable

@Serializable
internal data class ManifestDto(
    val metadata: MetadataDto,
    val chapters: List<ChapterDto>,
    val media: MediaDto? = null
)
