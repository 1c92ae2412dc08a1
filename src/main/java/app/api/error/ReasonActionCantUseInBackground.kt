package app.api.error

import com.google.gson.annotations.SerializedName as c_2

/**
 * Defaults to code 9; the description is optional and null by default.
 */
data class ReasonActionCantUseInBackground(
    @c_2("error_code")
    val errorCode: Int = 9,
    @c_2("error_reason")
    val errorReason: String = "This action can not be performed in the background",
    @c_2("error_description")
    val errorDescription: String? = null
)
