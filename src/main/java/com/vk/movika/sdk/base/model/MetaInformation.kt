/*
 * Header data of a manifest; Manifest resolves initChapterId to its starting chapter.
 */
package com.vk.movika.sdk.base.model

import kotlinx.serialization.Serializable

@Serializable
data class MetaInformation(
    val id: String,
    val version: String,
    val build: Int,
    val created: String,
    val updated: String,
    val initChapterId: String
)
