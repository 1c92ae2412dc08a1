/*
 * Immutable serializable link from parentChapterId to chapterId, with weight, optional manifest
 * URL, default flag.
 */
package com.vk.movika.sdk.base.model

import kotlinx.serialization.Serializable

@Serializable
public data class Branch(
    val id: String,
    val parentChapterId: String,
    val chapterId: String,
    val weight: Double,
    val manifestUrl: String?,
    val isDefault: Boolean,
)
