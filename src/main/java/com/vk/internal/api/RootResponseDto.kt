package com.vk.internal.api

import json.JsonName

/**
 * Wraps a JSON payload held under the "response" key.
 */
data class RootResponseDto<T>(
    @JsonName("response")
    val response: T,
)
