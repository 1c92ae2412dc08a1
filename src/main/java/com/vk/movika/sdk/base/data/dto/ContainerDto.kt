/*
 * Holds one container decoded by kotlinx.serialization: only id, startTime and type are required,
 * and props is read into a String through ElementAsStringTransformingSerializer.
 */
package com.vk.movika.sdk.base.data.dto

import com.vk.movika.sdk.base.data.dto.actions.ActionDto
import com.vk.movika.sdk.base.data.dto.ElementAsStringTransformingSerializer
import kotlinx.serialization.Serializable

/**
 * A missing controls field decodes to an empty list, but missing events, layout, endTime or
 * containerAction decode to null, so callers must handle null for those.
 */
@Serializable
internal data class ContainerDto(
    val id: String,
    val startTime: Long,
    val type: String,
    val layout: LayoutDto? = null,
    val controls: List<ControlDto> = emptyList(),
    val endTime: Long? = null,
    val containerAction: ActionDto? = null,
    @Serializable(with = ElementAsStringTransformingSerializer::class)
    val props: String? = null,
    val events: List<EventDto>? = null
)
