/*
 * A generic Gson DTO that maps the JSON "response" field to a typed value.
 */
package com.vk.internal.api

import com.google.gson.annotations.SerializedName

data class SingleRootResponseDto<T>(@SerializedName("response") val response: T)
