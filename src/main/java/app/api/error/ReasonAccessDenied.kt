package app.api.error

import com.google.gson.annotations.SerializedName as c_2

/**
 * Defaults to code 11 with reason "Access denied"; description is optional.
 */
data class ReasonAccessDenied(
    @c_2("error_code")
    val errorCode: Int = 11,
    @c_2("error_reason")
    val errorReason: String = "Access denied",
    @c_2("error_description")
    val errorDescription: String? = null
)
