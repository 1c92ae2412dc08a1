package com.vk.movika.onevideo.api.models

import kotlinx.serialization.Serializable

/**
 * The envelope of an API answer: its response, null when the request gave none.
 */
@Serializable
internal data class ApiResponse(
    val response: Response? = null,
)
