package app.api.error

import com.google.gson.annotations.SerializedName as c_2

/**
 * Defaults to code 1 with reason "Unknown error"; description is optional.
 */
data class ReasonUnknownError(
    @c_2("error_code")
    val errorCode: Int = 1,
    @c_2("error_reason")
    val errorReason: String = "Unknown error",
    @c_2("error_description")
    val errorDescription: String? = null
)
