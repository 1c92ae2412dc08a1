package app.api.error

import com.google.gson.annotations.SerializedName as c_2

/**
 * Defaults to code 5 with reason "Invalid params"; description is optional.
 */
data class ReasonInvalidParams(
    @c_2("error_code")
    val errorCode: Int = 5,
    @c_2("error_reason")
    val errorReason: String = "Invalid params",
    @c_2("error_description")
    val errorDescription: String? = null
)
