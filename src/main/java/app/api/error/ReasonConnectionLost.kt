/*
 * Gson-serialized connection-lost reason, defaulting to error code 3 and the text "Connection
 * lost", with an optional description.
 */
package app.api.error

import com.google.gson.annotations.SerializedName

data class ReasonConnectionLost(
    @SerializedName("error_code")
    val errorCode: Int = 3,
    @SerializedName("error_reason")
    val errorReason: String = "Connection lost",
    @SerializedName("error_description")
    val errorDescription: String? = null
)
