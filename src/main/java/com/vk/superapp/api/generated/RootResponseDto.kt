/*
 * Holds the payload found under a JSON reply's "response" key, or null if that key is absent.
 */
package com.vk.superapp.api.generated

import com.google.gson.annotations.SerializedName

public data class RootResponseDto<T>(
    @SerializedName("response")
    private val response: T?,
) {
  public fun getResponse(): T? = response
}
