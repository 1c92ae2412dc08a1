/*
 * Carries a layout's type as a string in a kotlinx.serialization data object.
 */
package com.vk.movika.sdk.base.data.dto

import kotlinx.serialization.Serializable

@Serializable
internal data class LayoutDto(
    val type: String,
)
