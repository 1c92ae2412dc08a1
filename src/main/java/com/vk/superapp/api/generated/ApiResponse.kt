package com.vk.superapp.api.generated

import com.google.gson.annotations.SerializedName

/**
 * The envelope of an API answer: the payload stands under "response".
 */
data class ApiResponse<T>(
    @SerializedName("response")
    val response: T
)
