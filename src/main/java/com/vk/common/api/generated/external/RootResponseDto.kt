/*
 * Wraps a payload of any type found under the JSON key "response".
 */
package com.vk.common.api.generated.external

import com.google.gson.annotations.SerializedName

internal data class RootResponseDto<T> constructor(
    @SerializedName("response")
    val response: T,
)
