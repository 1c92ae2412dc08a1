/*
 * Gson-serialized access-denied reason, defaulting to error code 11 and the text "Access denied",
 * with an optional description.
 */
package app.api.error

import com.google.gson.annotations.SerializedName

data class ReasonAccessDenied(
    @SerializedName("error_code")
    val errorCode: Int = 11,
    @SerializedName("error_reason")
    val errorReason: String = "Access denied",
    @SerializedName("error_description")
    val errorDescription: String? = null
)
