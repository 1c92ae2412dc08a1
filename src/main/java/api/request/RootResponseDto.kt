/*
 * Gson wrapper for a "response" field, which is null when the field is missing.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class RootResponseDto<T>(
    @SerializedName("response") val response: T?,
)
