package com.vk.movika.sdk.base.data.dto

import kotlinx.serialization.Serializable

/**
 * Only id and type are required; props is decoded by PropsSerializer.
 */
@Serializable
data class ControlDto(
    val id: String,
    val type: String,
    val label: String? = null,
    val layoutParams: LayoutParamsDto? = null,
    val events: List<EventDto>? = null,
    @Serializable(with = PropsSerializer::class)
    val props: String? = null
)
