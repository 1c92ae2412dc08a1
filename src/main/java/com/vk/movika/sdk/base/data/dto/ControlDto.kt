package com.vk.movika.sdk.base.data.dto

import com.vk.movika.sdk.base.data.dto.ElementAsStringTransformingSerializer
import kotlinx.serialization.Serializable

/**
 * Only id and type are required; props is decoded by ElementAsStringTransformingSerializer.
 */
@Serializable
internal data class ControlDto(
    val id: String,
    val type: String,
    val label: String? = null,
    val layoutParams: LayoutParamsDto? = null,
    val events: List<EventDto>? = null,
    @Serializable(with = ElementAsStringTransformingSerializer::class)
    val props: String? = null
)
