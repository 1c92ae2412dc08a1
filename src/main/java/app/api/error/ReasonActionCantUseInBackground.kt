/*
 * Gson-serialized reason for an action refused in the background, defaulting to error code 9 with
 * a fixed reason text and an optional description.
 */
package app.api.error

import com.google.gson.annotations.SerializedName

data class ReasonActionCantUseInBackground(
    @SerializedName("error_code")
    val errorCode: Int = 9,
    @SerializedName("error_reason")
    val errorReason: String = "This action can not be performed in the background",
    @SerializedName("error_description")
    val errorDescription: String? = null
)
