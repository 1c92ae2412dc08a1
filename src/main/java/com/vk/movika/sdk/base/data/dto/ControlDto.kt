package com.vk.movika.sdk.base.data.dto

import com.vk.movika.sdk.base.data.dto.ElementAsStringTransformingSerializer as PropsSerializer
import kotlinx.serialization.Serializable

/**
 * Only id and type are required; props is decoded by PropsSerializer.
 */
@Serializable
internal data class ControlDto(
    val id: String,
    val type: String,
    val label: String? = null,
    val layoutParams: LayoutParamsDto? = null,
    val events: List<EventDto>? = null,
    @Serializable(with = PropsSerializer::class)
    val props: String? = null
)
