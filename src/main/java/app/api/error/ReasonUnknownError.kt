/*
 * Gson-serialized unknown-error reason, defaulting to error code 1 and the text "Unknown error",
 * with an optional description.
 */
package app.api.error

import com.google.gson.annotations.SerializedName

data class ReasonUnknownError(
    @SerializedName("error_code")
    val errorCode: Int = 1,
    @SerializedName("error_reason")
    val errorReason: String = "Unknown error",
    @SerializedName("error_description")
    val errorDescription: String? = null
)
