/*
 * Serializable record pairing an event type string with an ActionDto.
 */
package com.vk.movika.sdk.base.data.dto

import com.vk.movika.sdk.base.data.dto.actions.ActionDto
import kotlinx.serialization.Serializable

/**
 * Neither property has a default, so decoding fails unless both keys are present.
 */
@Serializable
internal data class EventDto(
    val type: String,
    val action: ActionDto
)
