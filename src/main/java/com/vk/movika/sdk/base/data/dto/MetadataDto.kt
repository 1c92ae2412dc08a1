/*
 * Serializable metadata record whose fields all default to null, so keys missing from the input
 * decode as null.
 */
package com.vk.movika.sdk.base.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class MetadataDto(
    val id: String? = null,
    val version: String? = null,
    val build: Int? = null,
    val created: String? = null,
    val updated: String? = null,
    val initChapterId: String? = null,
    val media: String? = null
)
