/*
 * Gson-serialized invalid-params reason, defaulting to error code 5 and the text "Invalid params",
 * with an optional description.
 */
package app.api.error

import com.google.gson.annotations.SerializedName

data class ReasonInvalidParams(
    @SerializedName("error_code")
    val errorCode: Int = 5,
    @SerializedName("error_reason")
    val errorReason: String = "Invalid params",
    @SerializedName("error_description")
    val errorDescription: String? = null
)
