/*
 * A Gson wrapper whose one field takes the JSON "response" member as type T.
 */
package com.vk.internal.api

import com.google.gson.annotations.SerializedName

data class RootResponseDto<T>(
    @SerializedName("response")
    val response: T,
)
