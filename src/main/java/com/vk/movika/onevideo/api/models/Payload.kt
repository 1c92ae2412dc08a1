package com.vk.movika.onevideo.api.models

import kotlinx.serialization.Serializable

/**
 * The payload of a CUSTOM video variant: the id of the video to resolve.
 */
@Serializable
internal data class Payload(
    val id: String? = null,
)
