/*
 * Serializable branch pointing to a chapter; optional fields default to null when absent.
 */
package com.vk.movika.sdk.base.data.dto

import kotlinx.serialization.Serializable

@Serializable
internal data class BranchDto(
    val id: String,
    val chapterId: String,
    val weight: Double? = null,
    val manifestURL: String? = null,
    val isDefault: Boolean? = null,
)
