package com.vk.internal.api

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Wraps a JSON payload held under the "response" key.
 */
data class RootResponseDto<T>(
    @JsonName("response")
    val response: T,
)
