/*
 * Shared action arguments; a missing isDetachContainer decodes as false, while an explicit null
 * stays null.
 */
package com.vk.movika.sdk.base.data.dto.actions

import kotlinx.serialization.Serializable

@Serializable
data class DefaultArgs(
    val isDetachContainer: Boolean? = false
)
