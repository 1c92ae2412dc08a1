package app.api.error

import com.google.gson.annotations.SerializedName as c_2

/**
 * Defaults to code 3 with reason "Connection lost"; description is optional.
 */
data class ReasonConnectionLost(
    @c_2("error_code")
    val errorCode: Int = 3,
    @c_2("error_reason")
    val errorReason: String = "Connection lost",
    @c_2("error_description")
    val errorDescription: String? = null
)
