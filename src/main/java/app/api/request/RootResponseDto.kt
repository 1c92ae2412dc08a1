/*
 * Gson envelope holding the payload of the "response" key, or null when that key is absent.
 */
package app.api.request

import com.google.gson.annotations.SerializedName

data class RootResponseDto<T>(@SerializedName("response") val response: T?)
