/*
 * Serializable font description whose family, style and weight are all optional, defaulting to
 * null.
 */
package com.vk.movika.sdk.base.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class FontDto(
    val family: String? = null,
    val style: String? = null,
    val weight: String? = null,
)
